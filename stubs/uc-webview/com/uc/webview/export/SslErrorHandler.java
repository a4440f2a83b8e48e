// Stand-in for the UC WebView SDK's SslErrorHandler (not served): answers Android's own handler.
package com.uc.webview.export;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() {
        handler.proceed();
    }

    public void cancel() {
        handler.cancel();
    }
}
