package com.mivaro.mobile.ucwv;

import com.uc.webview.export.WebView;

/**
 * Told when a page of the web view fails to load.
 */
public interface OnReceivedErrorListener {

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
