/*
 * Wraps an OkHttp internal Network resolver so each host lookup is timed. dnsStart and dnsEnd on
 * the HttpEntryHolder's current entry are stamped around the delegate's resolveInetAddresses, and
 * the delegate's result is returned unchanged.
 */
package com.mivaro.statistics.tools.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.netlog.HttpEntryHolder;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * DNS 解析包装类
 */
public final class TrackingDns implements com.squareup.okhttp.internal.Network {
    public static ChangeQuickRedirect changeQuickRedirect;
    com.squareup.okhttp.internal.Network dns;

    public TrackingDns(com.squareup.okhttp.internal.Network dns) {
        this.dns = dns;
    }

    @Override
    public final InetAddress[] resolveInetAddresses(String host) throws UnknownHostException {
        // A supported PatchProxy result replaces the lookup entirely and leaves both timestamps
        // untouched.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 21365, new Class[]{String.class}, InetAddress[].class);
        if (proxy.isSupported) {
            return (InetAddress[]) proxy.result;
        }
        // Fetched once, so both timestamps land on the same entry object even if the holder's
        // current entry changes during the lookup.
        HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
        entry.dnsStart = StatisticsUtils.getCurrentTimeMillis();
        StatisticsLog.debugLog("SNNetwork DNS Start, "+host);
        // If the delegate throws UnknownHostException, it propagates from here and dnsEnd is not
        // written.
        InetAddress[] resolveInetAddresses = this.dns.resolveInetAddresses(host);
        entry.dnsEnd = StatisticsUtils.getCurrentTimeMillis();
        StatisticsLog.debugLog("SNNetwork DNS End");
        return resolveInetAddresses;
    }
}
