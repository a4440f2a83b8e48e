/*
 * Static helpers that wrap UC WebView loading and attach tracking clients. Both loadUrl overloads
 * run applyProxy before handing the URL to the WebView, and applyProxy sets a proxy only when two
 * global flags are on. setWebViewListener fills in a missing id or client, wires both clients
 * together and records the view-to-client pair in a shared weak map. quitWebView reads that map to
 * decide whether to call the page's exit script and then removes the entry. Every static method
 * first offers the call to PatchProxy and returns at once if a patch handles it.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.utils.ProxyUcSettings;
import com.uc.webview.export.WebView;

import java.util.Map;
import java.util.WeakHashMap;

public class SNUcInstrument {
    // Hot-patch hook: when a patch is installed, PatchProxy may take over a method's work.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak keys let a discarded WebView drop out of the map even if quitWebView is never called;
     * writes synchronize on the map itself.
     */
    public static WeakHashMap<WebView, JSUCWebViewClient> mWebViewClientList = new WeakHashMap();

    public SNUcInstrument() {
    }

    public static void loadUrl(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, null, changeQuickRedirect, true, 21147,
                new Class[]{WebView.class, String.class}, void.class).isSupported) {
            return;
        }
        // The proxy is set before the load so that this request already uses it.
        applyProxy(webView, url);
        webView.loadUrl(url);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> extraHeaders) {
        if (PatchProxy.proxy(new Object[]{webView, url, extraHeaders}, null, changeQuickRedirect, true, 21148,
                new Class[]{WebView.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }
        applyProxy(webView, url);
        webView.loadUrl(url, extraHeaders);
    }

    private static void applyProxy(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, null, changeQuickRedirect, true, 21149,
                new Class[]{WebView.class, String.class}, void.class).isSupported) {
            return;
        }
        // Both flags must be true; otherwise the WebView keeps its current settings.
        if (MAAGlobal.isWebViewFaster) {
            if (MAAGlobal.isMAA_START_PROXY) {
                ProxyUcSettings.setProxy(webView, url);
            }
        }
    }

    public static WebView setWebViewListener(WebView webView, String webViewId, JSUCWebViewClient webViewClient, JSUCWebChromeClient webChromeClient) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, webViewId, webViewClient, webChromeClient}, null,
                changeQuickRedirect, true, 21150,
                new Class[]{WebView.class, String.class, JSUCWebViewClient.class, JSUCWebChromeClient.class},
                WebView.class);
        if (result.isSupported) {
            return (WebView) result.result;
        }
        // A null view is returned as is, with no clients attached and nothing registered.
        if (webView == null) {
            return webView;
        } else {
            // Both null and empty ids are replaced by an id derived from the view.
            if (TextUtils.isEmpty(webViewId)) {
                webViewId = StatisticsUtils.getWebViewId(webView);
            }

            if (webViewClient == null) {
                webViewClient = new JSUCWebViewClient();
            }

            if (webChromeClient == null) {
                webChromeClient = new JSUCWebChromeClient();
            }

            webViewClient.init(webView, webViewId);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            // The chrome client receives the bridge only after init has run on the view client.
            webChromeClient.setBridge(webViewClient.getBridge());
            synchronized(mWebViewClientList) {
                // Registering the same view again replaces its earlier client.
                mWebViewClientList.put(webView, webViewClient);
                return webView;
            }
        }
    }

    public static void quitWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 21151, new Class[]{WebView.class},
                void.class).isSupported) {
            return;
        }
        // For a view that was never registered, nothing happens: no script runs and nothing is
        // removed.
        JSUCWebViewClient webViewClient = mWebViewClientList.get(webView);
        if (webViewClient != null) {
            if (StatisticsUtils.needCollectWebview() && webViewClient.isPageLoadFinished()) {
                // The script checks that the page defines quitWebView as a function, so pages
                // without it get no script error.
                webView.loadUrl("javascript:if(typeof quitWebView==\"function\")quitWebView()");
            }

            // The entry is removed whether or not the script was sent.
            synchronized(mWebViewClientList) {
                mWebViewClientList.remove(webView);
            }
        }

    }
}
