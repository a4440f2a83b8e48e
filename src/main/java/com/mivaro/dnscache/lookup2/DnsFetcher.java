package com.mivaro.dnscache.lookup2;

import com.mivaro.dnscache.model.DnsResult;

public interface DnsFetcher {
    DnsResult resolve(String host, boolean allowNetCheck);
}
