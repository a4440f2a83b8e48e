package com.mivaro.dnscache.lookup;

public interface HostLookup {
    int lookup(String host);
}
