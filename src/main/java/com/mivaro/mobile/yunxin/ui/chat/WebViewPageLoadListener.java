package com.mivaro.mobile.yunxin.ui.chat;

import com.mivaro.mobile.ucwv.OnPageLoadListener;
import com.uc.webview.export.WebView;

/**
 * Page-load listener that takes no action. Every callback returns false and leaves the page, error
 * or redirect untouched.
 */
public class WebViewPageLoadListener implements OnPageLoadListener {
    final WebViewDialog host;

    WebViewPageLoadListener(WebViewDialog host) {
        this.host = host;
    }

    @Override // com.mivaro.mobile.ucwv.OnPageLoadListener
    public boolean onBeforePageLoad(WebView webView, String pageUrl) {
        return false;
    }

    @Override // com.mivaro.mobile.ucwv.OnPageLoadListener
    public boolean onAfterPageLoad(WebView webView, String pageUrl) {
        return false;
    }

    @Override // com.mivaro.mobile.ucwv.OnPageLoadListener
    public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        return false;
    }

    @Override // com.mivaro.mobile.ucwv.OnPageLoadListener
    public boolean handleRedirect(WebView webView, String redirectURL) {
        return false;
    }
}
