package com.mivaro.dnscache.model;

/**
 * The HTTP DNS server's answer for one host: its A records, ttl (s, as text) and the network
 * types at the time of the request.
 */
public class DnsResult2 {
    public String host;
    public String clientIp;
    public String ttl;
    public DnsRecord[] records;
    public int detectedNetworkType;
    public int networkType;
    public int currentNetworkType;

    public static class DnsRecord {
        public String ip;
    }
}
