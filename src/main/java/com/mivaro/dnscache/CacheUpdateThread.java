/*
 * Thread that reruns the config fetch with the shared app context, on the branch that refreshes
 * every cached domain.
 */
package com.mivaro.dnscache;

public final class CacheUpdateThread extends Thread {
    final DnsCacheManager cacheManager;

    CacheUpdateThread(DnsCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void run() {
        DnsConfigLoader.fetchMaaConfig(DnsCacheManager.appContext, false);
    }
}
