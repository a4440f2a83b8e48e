package com.mivaro.mobile.ucwv;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

/**
 * Told when a request of the web view gets an HTTP error answer.
 */
public interface OnReceivedHttpErrorListener {

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);
}
