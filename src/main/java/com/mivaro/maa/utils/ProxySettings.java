package com.mivaro.maa.utils;

import android.webkit.WebView;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.http.HttpOptimizer;

import java.net.URL;

/**
 * Points the WebView's loads at the front proxy when the page URL is accelerated, and back at a
 * direct connection otherwise (through the process proxy properties the WebView reads).
 */
public class ProxySettings {

    public static boolean setProxy(WebView webView, String url) {
        return apply(url);
    }

    static boolean apply(String url) {
        boolean useProxy = false;
        try {
            URL u = new URL(url);
            useProxy = "http".equals(u.getProtocol())
                    && (!MAAGlobal.isMAAFilter || MAAGlobal.whiteList.contains(url) || MAAGlobal.whiteList.contains(u.getHost()))
                    && HttpOptimizer.isFastestDNSOpen(u);
        } catch (Exception e) {
            useProxy = false;
        }
        if (useProxy) {
            System.setProperty("http.proxyHost", MAAGlobal.getProxy());
            System.setProperty("http.proxyPort", String.valueOf(MAAGlobal.PROXY_PORT));
        } else {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        return useProxy;
    }
}
