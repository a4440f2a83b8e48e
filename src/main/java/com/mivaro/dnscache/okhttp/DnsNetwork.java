/*
 * Hooks DnsResolve into the legacy OkHttp internal Network interface, so lookups made by that
 * client go through the cache-aware resolver unless a Robust patch handles the call first.
 */
package com.mivaro.dnscache.okhttp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.okhttp.internal.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsNetwork implements Network {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public InetAddress[] resolveInetAddresses(String hostname) throws UnknownHostException {
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{hostname}, this, changeQuickRedirect, false, 443, new Class[]{String.class}, InetAddress[].class);
        if (ret.isSupported) {
            return (InetAddress[]) ret.result;
        }
        // DnsResolve holds no instance state, so a new one per lookup costs nothing.
        return new DnsResolve().dns(hostname);
    }
}
