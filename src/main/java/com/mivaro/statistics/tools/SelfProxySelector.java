/*
 * ProxySelector that, for http URIs, asks SNInstrumentation.isProxyOptimized whether the request
 * should use the MAA proxy, and if so returns that single HTTP proxy. The current HttpEntryHolder
 * entry, or null when none is held, is passed to that check. Every other case, including https and
 * any exception, defers to the JVM default selector.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.statistics.tools.netlog.HttpEntryHolder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * 代理优选
 */
public final class SelfProxySelector extends ProxySelector {
    public static ChangeQuickRedirect changeQuickRedirect;


    SelfProxySelector() {
    }

    @Override public final List<Proxy> select(URI uri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 21714, new Class[]{URI.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }

        StatisticsLog.debugLog("okhttp3 selfProxySelector: uri = " + uri);
        // A null uri or scheme throws IllegalArgumentException before the try block, as the
        // ProxySelector contract requires, so these cases are not turned into a default lookup.
        if (uri == null) {
            throw new IllegalArgumentException("uri == null");
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            throw new IllegalArgumentException("scheme == null");
        }

        try {
            if ("http".equalsIgnoreCase(scheme)) {
                String url = scheme + "://" + uri.getHost();//拼接原始url
                if (uri.getPath() != null) {
                    url += uri.getPath();
                }
                URL uri1 = new URL(url);//根据配置决定是否走代理
                if (SNInstrumentation.isProxyOptimized(uri1, HttpEntryHolder.isAbsent() ? null : HttpEntryHolder.getCurrent().getEntry())) {
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT));
                    StatisticsLog.debugLog("okhttp3 use maa, uri = " + uri + ", proxy = " + MAAGlobal.PROXY_PORT);
                    return Collections.singletonList(proxy);
                }

            }
        } catch (Exception e) {
            // A malformed URL or any failure inside the check yields the default selection instead
            // of propagating.
            return ProxySelector.getDefault().select(uri);
        }
        return ProxySelector.getDefault().select(uri);
    }

    @Override public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        if (PatchProxy.proxy(new Object[]{uri, sa, ioe}, this, changeQuickRedirect, false, 21715, new Class[]{URI.class, SocketAddress.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }

        // Failures are only checked for null arguments and never recorded, so the MAA proxy can be
        // offered again on the next select.
        if (uri == null || sa == null || ioe == null) {
            throw new IllegalArgumentException();
        }
    }
}
