package com.mivaro.statistics.tools;

import android.webkit.ConsoleMessage;

import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

/**
 * JSWebChromeClient for the UC WebView; it also takes the bridge prompts of the injected script
 * ("cloudytrace:<event>:<data>"), which never reach the page's own prompt handling.
 */
public class JSUCWebChromeClient extends WebChromeClient {

    private WebViewBridge bridge = new WebViewBridge("");

    public void setBridge(WebViewBridge bridge) {
        if (bridge != null) {
            this.bridge = bridge;
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        bridge.setTitle(title);
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (bridge.dispatch(message)) {
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null && consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            bridge.onCollectJsError(consoleMessage.message() + "|" + consoleMessage.sourceId() + "|" + consoleMessage.lineNumber());
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
