package com.mivaro.mobile.ebuy.snsdk.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Memory cache of decoded bitmaps, sized in KB, with a quarter of that size again for raw image
 * bytes (GIF data).
 */
public class ImageCache extends LruCache<String, Bitmap> {

    private static final String TAG = "ImageCache";

    private final ByteArrayCache byteCache;

    /** @param maxSizeKb size of the bitmap cache in KB */
    public ImageCache(int maxSizeKb) {
        super(Math.max(maxSizeKb, 1));
        byteCache = new ByteArrayCache(Math.max(maxSizeKb / 4, 1));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value == null ? 0 : Math.max(1, (value.getByteCount() + 1023) / 1024);
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        SuningLog.d(TAG, "entryRemoved : " + key);
    }

    /** The cached bitmap of url, or null when there is none or it was recycled. */
    public Bitmap getBitmap(String url) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = get(url);
        if (bitmap != null && bitmap.isRecycled()) {
            remove(url);
            return null;
        }
        return bitmap;
    }

    /**
     * The cached bitmap of url, looked up for a target that showed lastUrl before; the lookup
     * itself depends on url only.
     */
    public Bitmap getBitmap(String lastUrl, String url) {
        return getBitmap(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            put(url, bitmap);
        }
    }

    public byte[] getBytes(String url) {
        return url == null ? null : byteCache.get(url);
    }

    public void putBytes(String url, byte[] data) {
        if (url != null && data != null) {
            byteCache.put(url, data);
        }
    }

    public void clear() {
        evictAll();
        byteCache.clearAll();
    }

    public void release() {
        clear();
    }
}
