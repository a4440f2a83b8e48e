package com.mivaro.mobile.ebuy.snsdk.cache.net;

/**
 * Result of a download: the HTTP status and, on success, the content type, download time and
 * bytes.
 */
public class CacheEntry {

    public final int statusCode;
    public final String contentType;
    public final long loadTime;
    public final byte[] data;

    /** A failed download with its status. */
    public CacheEntry(int statusCode) {
        this(statusCode, null, -2L, null);
    }

    public CacheEntry(int statusCode, String contentType, long loadTime, byte[] data) {
        this.statusCode = statusCode;
        this.contentType = contentType;
        this.loadTime = loadTime;
        this.data = data;
    }

    /** A 2xx status with data. */
    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300 && data != null;
    }

    /** A success with at least one byte. */
    public boolean isValid() {
        return isSuccess() && data.length > 0;
    }
}
