// Stand-in for the UC WebView SDK's WebChromeClient (not served): the callbacks the app overrides, with the
// defaults of Android's android.webkit.WebChromeClient. The stand-in WebView calls them for its inner view.
package com.uc.webview.export;

import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

public class WebChromeClient {

    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    /** The page's file-chooser request (Android's own parameters behind it). */
    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams params;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /** Older file-chooser callback of the UC core. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        uploadMsg.onReceiveValue(null);
    }
}
