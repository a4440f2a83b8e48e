package com.mivaro.statistics.tools.netlog;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * Wraps the OkHttp 3 client's Dns (the system's when none is given) and stamps the lookup on the
 * current request's entry, as TrackingDns does for OkHttp 2.
 */
public final class TracingDns implements Dns {

    private final Dns delegate;

    public TracingDns() {
        this(null);
    }

    public TracingDns(Dns dns) {
        delegate = dns == null ? Dns.SYSTEM : dns;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
        entry.dnsStart = StatisticsUtils.getCurrentTimeMillis();
        List<InetAddress> addresses = delegate.lookup(hostname);
        entry.dnsEnd = StatisticsUtils.getCurrentTimeMillis();
        StatisticsLog.debugLog("okhttp3 dns " + hostname + " -> " + addresses);
        return addresses;
    }
}
