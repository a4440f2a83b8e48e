package com.mivaro.statistics.tools;

import android.graphics.Bitmap;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

/**
 * JSWebViewClient for the UC WebView (SNUcInstrument.setWebViewListener); the injected script
 * reports through prompts that JSUCWebChromeClient hands to the bridge.
 */
public class JSUCWebViewClient extends WebViewClient {

    private WebViewBridge bridge = new WebViewBridge("");

    public void init(WebView webView, String webViewId) {
        bridge = new WebViewBridge(webViewId);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public WebViewBridge getBridge() {
        return bridge;
    }

    public boolean isPageLoadFinished() {
        return bridge.isPageLoaded();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        bridge.onPageStarted(url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        bridge.onPageFinished(url);
        if (StatisticsUtils.needCollectWebview()) {
            view.loadUrl(StatisticsUtils.getJsInjectCode(view.getContext(), WebViewBridge.JS_FILE));
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        bridge.onCollectJsError("load error " + errorCode + " " + description + " " + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
