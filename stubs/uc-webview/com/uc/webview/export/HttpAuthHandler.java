// Stand-in for the UC WebView SDK's HttpAuthHandler (not served): answers Android's own handler.
package com.uc.webview.export;

public class HttpAuthHandler {
    private final android.webkit.HttpAuthHandler handler;

    HttpAuthHandler(android.webkit.HttpAuthHandler handler) {
        this.handler = handler;
    }

    public void proceed(String username, String password) {
        handler.proceed(username, password);
    }

    public void cancel() {
        handler.cancel();
    }
}
