/*
 * Wraps a DnsSource, by default an HttpDnsResolver held in a shared static field, and stamps each
 * non-null result with the current network type from NetworkTypeManager before returning it. A
 * null result passes through as null.
 */
package com.mivaro.dnscache.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.config.source.HttpDnsResolver;
import com.mivaro.dnscache.model.DnsResult2;
import com.mivaro.dnscache.net.networktype.NetworkTypeManager;

public final class NetworkAwareResolver implements HostResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final DnsResult2 resolve(String host, boolean allowNetCheck) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host, Byte.valueOf(allowNetCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 372, new Class[]{String.class, Boolean.TYPE}, DnsResult2.class);
        if (result.isSupported) {
            return (DnsResult2) result.result;
        }
        DnsResult2 ret = source.resolve(host, allowNetCheck);
        if (ret != null) {
            // Set after the source returns, so it reflects the network at the end of the lookup.
            ret.currentNetworkType = NetworkTypeManager.getInstance().getNetworkType();
            return ret;
        } else {
            return null;
        }
    }

    /**
     * Public and static, so replacing it changes the source used by every NetworkAwareResolver.
     */
    public static DnsSource source = new HttpDnsResolver();
}
