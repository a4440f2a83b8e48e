package com.mivaro.dnscache.cache;

import com.mivaro.dnscache.model.DnsResult;
import com.mivaro.dnscache.model.DnsResult2;

import java.util.ArrayList;

public interface DnsCache {
    DnsResult getDomain(String domain, boolean useExpired);

    DnsResult convertDomainModel(DnsResult2 result);

    ArrayList getValidDomains();

    DnsResult peekDomain(String domain);

    void clear();

    void putDomain(String domain, DnsResult model);
}
