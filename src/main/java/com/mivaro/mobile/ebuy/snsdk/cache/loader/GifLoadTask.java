/*
 * Worker for GifLoader with no view target. It looks for the GIF's bytes in memory, then on disk,
 * then on the network, turns them into a Drawable through LoadUtil.getGifDrawable, and posts that
 * to the listener.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.net.CacheEntry;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.LoadUtil;

import java.io.IOException;

public class GifLoadTask extends BaseImageLoader<Void, Drawable, ImageLoader.OnGifLoadCompleteListener>.LoadTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final GifLoader loader;

    GifLoadTask(GifLoader loader, String key, ImageLoader.CacheType cacheType, Void target, ImageLoader.OnGifLoadCompleteListener callback) {
        loader.super(key, cacheType, target, callback);
        this.loader = loader;
    }

    @Override
    public void doLoad() throws IOException, OutOfMemoryError {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3756, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Memory comes first, then disk; the cache type decides which of these lookups are
        // skipped.
        byte[] data = this.loader.getBytesFromMemory(this.key, this.cacheType);
        if (data == null) {
            data = this.loader.getBytesFromDisk(this.key, this.cacheType);
        }

        if (data == null) {
            CacheEntry e = this.loader.fetchData(this.key, this.cacheType);
            if (e != null && e.isSuccess()) {
                data = e.data;
            }

            if (data != null) {
                this.loader.putBytes(this.key, data, this.cacheType);
            }

            // Posted even when the fetch failed and data is null, so the listener also hears of a
            // failed load.
            Drawable resource = LoadUtil.getGifDrawable(null, data, this.key);
            this.postResult(resource);
            // The disk write happens after posting, so delivery doesn't wait on it.
            if (data != null) {
                this.loader.saveBytesToDisk(data, this.key, this.cacheType);
            }
        } else {
            // Copies disk bytes into memory; on a memory hit, the same bytes are simply stored
            // again.
            this.loader.putBytes(this.key, data, this.cacheType);
            Drawable resource = LoadUtil.getGifDrawable(null, data, this.key);
            this.postResult(resource);
        }

    }
}
