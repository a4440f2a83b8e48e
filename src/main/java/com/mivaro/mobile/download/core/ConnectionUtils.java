/*
 * Opens HTTP connections for the download code. The String overload parses the address, delegates
 * to the URL overload, and then applies fixed connection settings. Each method first offers the
 * call to PatchProxy and returns its result when the call is reported as supported.
 */
package com.mivaro.mobile.download.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 连接工具类
 */
public class ConnectionUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 创建连接
     */
    public static HttpURLConnection openConnection(final String url) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null,
                patchRedirect, true, 3147, new Class[]{String.class},
                HttpURLConnection.class);
        if (proxyResult.isSupported) {
            return (HttpURLConnection) proxyResult.result;
        } else {
            // A malformed address makes the URL constructor throw MalformedURLException, which
            // passes out as the declared IOException.
            HttpURLConnection conn = openConnection(new URL(url));
            // Only this overload sets the 8000 ms connect timeout, turns off caches and enables
            // input. Callers of the URL overload get the connection exactly as
            // HttpUrlConnectionUtils returns it.
            conn.setConnectTimeout(8000);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            return conn;
        }

    }

    public static HttpURLConnection openConnection(final URL url) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null,
                patchRedirect, true, 3148, new Class[]{URL.class},
                HttpURLConnection.class);
        if (proxyResult.isSupported) {
            return (HttpURLConnection) proxyResult.result;
        } else {
            return HttpUrlConnectionUtils.openConnection(url);
        }
    }
}
