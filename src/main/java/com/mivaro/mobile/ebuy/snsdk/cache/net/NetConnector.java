package com.mivaro.mobile.ebuy.snsdk.cache.net;

/**
 * Downloads the data behind a URL for the image caches.
 */
public interface NetConnector {

    /** The download result, or null when the connection failed. */
    CacheEntry fetch(String url);
}
