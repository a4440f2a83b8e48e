/*
 * Contract for resolvers that turn a host into a DnsResult2, with the same resolve signature as
 * DnsSource.
 */
package com.mivaro.dnscache.config;

import com.mivaro.dnscache.model.DnsResult2;

public interface HostResolver {
    public DnsResult2 resolve(String host, boolean allowNetCheck);
}
