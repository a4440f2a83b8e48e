/*
 * Contract for a source that turns a host name into a DnsResult2.
 */
package com.mivaro.dnscache.config;

import com.mivaro.dnscache.model.DnsResult2;

public interface DnsSource {
    DnsResult2 resolve(String host, boolean allowNetCheck);
}
