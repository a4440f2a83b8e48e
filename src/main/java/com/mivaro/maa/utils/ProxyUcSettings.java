package com.mivaro.maa.utils;

import com.uc.webview.export.WebView;

/**
 * ProxySettings for the UC WebView.
 */
public class ProxyUcSettings {

    public static boolean setProxy(WebView webView, String url) {
        return ProxySettings.apply(url);
    }
}
