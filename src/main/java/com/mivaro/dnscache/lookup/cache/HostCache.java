package com.mivaro.dnscache.lookup.cache;

import com.mivaro.dnscache.lookup.DnsResolverImpl;
import com.mivaro.dnscache.lookup.HostLookup;

import java.net.InetAddress;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Latency probe with a cache: the time a host takes to answer a reachability check, kept for
 * DnsResolverImpl.cacheTtlMillis. A host that does not answer within the timeout gives -1.
 */
public final class HostCache implements HostLookup {
    private static final int TIMEOUT_MS = 2000;
    private final ConcurrentHashMap<String, long[]> probes = new ConcurrentHashMap<String, long[]>();

    @Override
    public int lookup(String host) {
        long now = System.currentTimeMillis();
        long[] probe = probes.get(host);
        if (probe != null && now - probe[1] < DnsResolverImpl.cacheTtlMillis) {
            return (int) probe[0];
        }
        int latency;
        try {
            long start = System.currentTimeMillis();
            latency = InetAddress.getByName(host).isReachable(TIMEOUT_MS) ? (int) (System.currentTimeMillis() - start) : -1;
        } catch (Exception e) {
            latency = -1;
        }
        probes.put(host, new long[]{latency, now});
        return latency;
    }
}
