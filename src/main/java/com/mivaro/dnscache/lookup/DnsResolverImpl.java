/*
 * Resolves a host by asking the shared static cache. It returns the cached integer, or -1 when the
 * cache gives any negative value.
 */
package com.mivaro.dnscache.lookup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.lookup.cache.HostCache;

public final class DnsResolverImpl implements DnsResolver {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 缓存
     */
    public static HostLookup cache = new HostCache();
    public static long cacheTtlMillis = 60000;

    @Override
    public final int resolve(String host) {
        // When the patch redirect reports this call as supported, its result is returned instead
        // of the cache lookup.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 384, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        int ipValue = cache.lookup(host);
        // Any negative result from the cache, not only -1, is returned as -1.
        if (ipValue < 0) {
            return -1;
        } else {
            return ipValue;
        }
    }
}
