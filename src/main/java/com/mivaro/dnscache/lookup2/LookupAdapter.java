/*
 * Adapts a DnsCache to the DnsFetcher interface by forwarding the host and allowNetCheck flag to
 * the cache's getDomain and returning its DnsResult unchanged.
 */
package com.mivaro.dnscache.lookup2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.cache.DnsCache;
import com.mivaro.dnscache.model.DnsResult;

public final class LookupAdapter implements DnsFetcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DnsCache delegate = null;

    /**
     * The cache is kept as given and is called on each resolve, so it must be non-null by the
     * first lookup.
     */
    public LookupAdapter(DnsCache cache) {
        this.delegate = cache;
    }

    @Override
    public final DnsResult resolve(String host, boolean allowNetCheck) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host, Byte.valueOf(allowNetCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 374, new Class[]{String.class, Boolean.TYPE}, DnsResult.class);
        if (result.isSupported) {
            return (DnsResult) result.result;
        }
        return delegate.getDomain(host, allowNetCheck);
    }
}
