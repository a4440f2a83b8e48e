/*
 * Keeps byte arrays keyed by string in an Android LruCache whose budget is counted in kilobytes.
 * sizeOf delegates to sizeInKb, so every entry is weighed in whole kilobytes, and entryRemoved
 * delegates to logEntryRemoved, which logs the key of each entry that leaves. logEntryRemoved and
 * clearAll first offer the call to PatchProxy and skip their own body when it reports the call as
 * handled.
 */
package com.mivaro.mobile.ebuy.snsdk.cache;

import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * LRU cache of byte arrays, sized in kilobytes.
 */
public class ByteArrayCache extends LruCache<String, byte[]> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void entryRemoved(boolean evicted, String key, byte[] oldValue, byte[] newValue) {
        logEntryRemoved(evicted, key, oldValue, newValue);
    }

    @Override
    public int sizeOf(String key, byte[] value) {
        return sizeInKb(key, value);
    }

    /**
     * maxSize is a total in kilobytes, not an entry count, because sizeOf reports kilobytes; a
     * cache of 1024 holds about 1 MB.
     */
    public ByteArrayCache(int maxSize) {
        super(maxSize);
    }

    public void logEntryRemoved(boolean evicted, String key, byte[] oldValue, byte[] newValue) {
        if (PatchProxy.proxy(new Object[]{new Byte(evicted ? (byte) 1 : (byte) 0), key, oldValue, newValue}, this, changeQuickRedirect, false, 3644, new Class[]{boolean.class, String.class, byte[].class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("SuningByteArrayCache", "entryRemoved : " + key);
    }

    /**
     * A null value weighs 0.
     */
    public int sizeInKb(String key, byte[] value) {
        // Sizes round up to whole kilobytes, and every array counts as at least 1, so small arrays
        // still push toward maxSize. 2500 bytes counts as 3.
        return value != null ? Math.max(1, value.length / 1024 + (value.length % 1024 == 0 ? 0 : 1)) : 0;
    }

    /**
     * evictAll removes entries one at a time through entryRemoved, so each cleared key is logged.
     */
    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        evictAll();
    }
}
