package com.mivaro.dnscache.lookup;

/**
 * Probes a host; the result is the latency in ms, or -1 when it cannot be reached.
 */
public interface DnsResolver {
    int resolve(String host);
}
