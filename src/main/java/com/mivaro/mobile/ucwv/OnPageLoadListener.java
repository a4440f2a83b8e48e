package com.mivaro.mobile.ucwv;

import com.uc.webview.export.WebView;

/**
 * Lets the page host take over the web view's page events. Each method returns true when it handled the
 * event itself, so the web view skips its own handling (loading view, error page, redirect routing).
 */
public interface OnPageLoadListener {

    boolean onBeforePageLoad(WebView webView, String pageUrl);

    boolean onAfterPageLoad(WebView webView, String pageUrl);

    boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    boolean handleRedirect(WebView webView, String redirectURL);
}
