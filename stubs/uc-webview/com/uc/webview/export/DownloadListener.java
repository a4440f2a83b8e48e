// Stand-in for the UC WebView SDK's DownloadListener (not served).
package com.uc.webview.export;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
