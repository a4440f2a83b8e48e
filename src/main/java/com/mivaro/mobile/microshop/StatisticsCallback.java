/*
 * Implements the StatisticsDelegate hooks. WebView page loads and URL connections are forwarded to
 * SNInstrumentation, and reported custom values go to CloudytraceStatisticsProcessor, so all three
 * pass through the statistics tooling. The class holds no state; each method only checks
 * PatchProxy before forwarding, and a supported patch result replaces the forwarded call.
 */
package com.mivaro.mobile.microshop;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.statistics.StatisticsDelegate;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class StatisticsCallback implements StatisticsDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    StatisticsCallback() {
    }

    @Override
    public void loadUrl(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 7068,
                new Class[]{WebView.class, String.class}, void.class).isSupported) {
            return;
        }
        SNInstrumentation.loadUrl(webView, url);
    }

    @Override
    public HttpURLConnection openConnection(URL url) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7069,
                new Class[]{URL.class}, HttpURLConnection.class);
        if (result.isSupported) {
            return (HttpURLConnection) result.result;
        }
        return (HttpURLConnection) SNInstrumentation.openConnection(url);
    }

    @Override
    public void report(String type, String key, Object value, boolean flag) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object array
        // given to PatchProxy, while the declared parameter type list still says boolean.
        if (PatchProxy.proxy(new Object[]{type, key, value, new Byte(flag ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 7070,
                new Class[]{String.class, String.class, Object.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Type, key, value and flag are passed through unchanged, and the fifth argument is always
        // true from this path.
        CloudytraceStatisticsProcessor.setCustomData(type, key, value, flag, true);
    }
}
