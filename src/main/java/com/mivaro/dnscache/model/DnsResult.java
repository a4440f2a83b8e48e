package com.mivaro.dnscache.model;

import java.util.ArrayList;

/**
 * A domain's cached resolution: its IP entries (DnsEntry), the time it was stored (ms, as text) and
 * its ttl (s, as text).
 */
public class DnsResult {
    public String domain;
    public String clientIp;
    public String timestamp;
    public String ttl;
    public ArrayList entries;
}
