// Stand-in for the UC WebView SDK's WebResourceResponse (not served): handed to Android's WebView as its own
// android.webkit.WebResourceResponse.
package com.uc.webview.export;

import java.io.InputStream;

public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    android.webkit.WebResourceResponse toAndroid() {
        return new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }
}
