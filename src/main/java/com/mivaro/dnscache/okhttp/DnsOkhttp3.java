/*
 * Plugs DnsResolve into OkHttp 3 as its Dns implementation, wrapping the resolved array in the
 * List that the interface returns.
 */
package com.mivaro.dnscache.okhttp;

import okhttp3.Dns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public class DnsOkhttp3 implements Dns {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List lookup(String hostname) throws UnknownHostException {
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{hostname}, this, changeQuickRedirect, false, 444, new Class[]{String.class}, List.class);
        if (ret.isSupported) {
            return (List) ret.result;
        }
        // Arrays.asList gives a fixed-size view of the array, and an UnknownHostException from
        // DnsResolve reaches OkHttp unchanged.
        return Arrays.asList(new DnsResolve().dns(hostname));
    }
}
