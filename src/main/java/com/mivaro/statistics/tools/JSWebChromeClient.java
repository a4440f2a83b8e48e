package com.mivaro.statistics.tools;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of a monitored Android WebView: it gives the page title to the shared page
 * data and reports the page's console errors as JS errors.
 */
public class JSWebChromeClient extends WebChromeClient {

    private WebViewBridge pageData = new WebViewBridge("");

    public void setPageData(WebViewBridge pageData) {
        if (pageData != null) {
            this.pageData = pageData;
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        pageData.setTitle(title);
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null && consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            pageData.onCollectJsError(consoleMessage.message() + "|" + consoleMessage.sourceId() + "|" + consoleMessage.lineNumber());
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
