// Stand-in for the UC WebView SDK's JsPromptResult (not served): answers Android's own JsPromptResult.
package com.uc.webview.export;

public class JsPromptResult extends JsResult {
    private final android.webkit.JsPromptResult result;

    JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
        this.result = result;
    }

    public final void confirm(String value) {
        result.confirm(value);
    }
}
