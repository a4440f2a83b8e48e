package com.mivaro.statistics.tools;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The view client of a monitored Android WebView (SNInstrumentation.setWebViewListener): it
 * follows the page loads, and once a page has loaded it injects the collecting script, which
 * reports through the WebViewBridge. App clients extend it and call through to these methods.
 */
public class JSWebViewClient extends WebViewClient {

    private WebViewBridge pageData = new WebViewBridge("");

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void bindWebView(WebView webView, String webViewId) {
        pageData = new WebViewBridge(webViewId);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(pageData, WebViewBridge.NAME);
    }

    public WebViewBridge getPageData() {
        return pageData;
    }

    public boolean isPageLoaded() {
        return pageData.isPageLoaded();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        pageData.onPageStarted(url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        pageData.onPageFinished(url);
        if (StatisticsUtils.needCollectWebview()) {
            view.loadUrl(StatisticsUtils.getJsInjectCode(view.getContext(), WebViewBridge.JS_FILE));
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        pageData.onCollectJsError("load error " + errorCode + " " + description + " " + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
