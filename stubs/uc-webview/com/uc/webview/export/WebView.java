// Stand-in for the UC WebView SDK (com.uc.webview.export.WebView, not served): a FrameLayout that holds
// Android's own android.webkit.WebView and hands loads, settings, history and clients on to it.
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.Map;

public class WebView extends FrameLayout {
    /** Core types of the UC SDK; this stand-in always runs on the system (Android) core. */
    public static final int CORE_TYPE_ANDROID = 2;

    private final android.webkit.WebView mWebView;
    private WebSettings mSettings;
    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mWebView = new android.webkit.WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new ClientAdapter());
        mWebView.setWebChromeClient(new ChromeAdapter());
    }

    public static int getCoreType() {
        return CORE_TYPE_ANDROID;
    }

    /** The view that draws the page (Android's WebView here). */
    public View getCoreView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    public void postUrl(String url, byte[] postData) {
        mWebView.postUrl(url, postData);
    }

    public void reload() {
        mWebView.reload();
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void clearHistory() {
        mWebView.clearHistory();
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    public WebSettings getSettings() {
        if (mSettings == null) {
            mSettings = new WebSettings(mWebView.getSettings());
        }
        return mSettings;
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    public WebBackForwardList restoreState(Bundle inState) {
        android.webkit.WebBackForwardList list = mWebView.restoreState(inState);
        return list == null ? null : new WebBackForwardList(list);
    }

    public void setWebViewClient(WebViewClient client) {
        mWebViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebChromeClient = client;
    }

    public void setDownloadListener(final DownloadListener listener) {
        mWebView.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void pauseTimers() {
        mWebView.pauseTimers();
    }

    public void resumeTimers() {
        mWebView.resumeTimers();
    }

    /** Frees the core view (UC calls this once the core is gone); destroy() leads here. */
    public void coreDestroy() {
        mWebView.destroy();
    }

    public void destroy() {
        coreDestroy();
    }

    /** Hands Android's client callbacks on to the UC client, with this view as the page's view. */
    private class ClientAdapter extends android.webkit.WebViewClient {
        private WebViewClient client() {
            return mWebViewClient != null ? mWebViewClient : new WebViewClient();
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return client().shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            return client().shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, final android.webkit.WebResourceRequest request) {
            WebResourceResponse response = client().shouldInterceptRequest(WebView.this, new WebResourceRequest() {
                @Override
                public Uri getUrl() {
                    return request.getUrl();
                }
            });
            return response == null ? null : response.toAndroid();
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            client().onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client().onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            client().onLoadResource(WebView.this, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            client().onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, final android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse errorResponse) {
            client().onReceivedHttpError(WebView.this, new WebResourceRequest() {
                @Override
                public Uri getUrl() {
                    return request.getUrl();
                }
            }, new WebResourceResponse(errorResponse.getMimeType(), errorResponse.getEncoding(), errorResponse.getData()));
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
            client().onReceivedSslError(WebView.this, new SslErrorHandler(handler), error);
        }

        @Override
        public void onReceivedHttpAuthRequest(android.webkit.WebView view, android.webkit.HttpAuthHandler handler, String host, String realm) {
            client().onReceivedHttpAuthRequest(WebView.this, new HttpAuthHandler(handler), host, realm);
        }
    }

    /** Hands Android's chrome callbacks on to the UC chrome client. */
    private class ChromeAdapter extends android.webkit.WebChromeClient {
        private WebChromeClient client() {
            return mWebChromeClient != null ? mWebChromeClient : new WebChromeClient();
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            client().onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            client().onReceivedTitle(WebView.this, title);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return client().onJsAlert(WebView.this, url, message, new JsResult(result));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return client().onJsConfirm(WebView.this, url, message, new JsResult(result));
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
            return client().onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult(result));
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return client().onConsoleMessage(consoleMessage);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final android.webkit.GeolocationPermissions.Callback callback) {
            client().onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissions.Callback() {
                @Override
                public void invoke(String o, boolean allow, boolean retain) {
                    callback.invoke(o, allow, retain);
                }
            });
        }

        @Override
        public void onShowCustomView(View view, final android.webkit.WebChromeClient.CustomViewCallback callback) {
            client().onShowCustomView(view, new WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    callback.onCustomViewHidden();
                }
            });
        }

        @Override
        public void onHideCustomView() {
            client().onHideCustomView();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return client().getVideoLoadingProgressView();
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> filePathCallback, final FileChooserParams params) {
            return client().onShowFileChooser(WebView.this, filePathCallback, new WebChromeClient.FileChooserParams(params));
        }
    }
}
