// Stand-in for the UC WebView SDK's JsResult (not served): answers Android's own JsResult.
package com.uc.webview.export;

public class JsResult {
    private final android.webkit.JsResult result;

    JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public final void confirm() {
        result.confirm();
    }

    public final void cancel() {
        result.cancel();
    }
}
