// Stand-in for the UC WebView SDK's WebBackForwardList (not served): Android's own list behind it.
package com.uc.webview.export;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

}
