/*
 * Does the background work for ImageViewResultLoader.load: it tries the disk through
 * loadFromSource and, on a miss, fetches the data and decodes it. A valid bitmap from either path
 * is put in memory before postResult. Only fetched bytes are written to disk, after the post, so
 * delivery does not wait on the write.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.LoadedBitmap;
import com.mivaro.mobile.ebuy.snsdk.cache.net.CacheEntry;

import java.io.IOException;

public class ResultLoadTask extends BaseImageLoader<ImageView, LoadedBitmap, ImageLoader.OnLoadCompleteListener>.LoadTask {
    public static ChangeQuickRedirect quickRedirect;
    final ImageViewResultLoader loader;

    ResultLoadTask(ImageViewResultLoader loader, String key, ImageLoader.CacheType cacheType, ImageView view, ImageLoader.OnLoadCompleteListener callback) {
        loader.super(key, cacheType, view, callback);
        this.loader = loader;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.cache.loader.BaseImageLoader.LoadTask
    public void doLoad() throws IOException, OutOfMemoryError {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3778, new Class[0], Void.TYPE).isSupported) {
            LoadedBitmap bitmap = this.loader.loadFromSource(this.key, this.cacheType);
            // A disk hit is cached in memory and posted, and no fetch happens.
            if (this.loader.isResultValid(bitmap)) {
                this.loader.putBitmap(this.key, bitmap.bitmap, this.cacheType);
                postResult(bitmap);
                return;
            }
            // Also runs for ONLY_MEMORY requests, because loadFromSource returns null for them.
            CacheEntry entry = this.loader.fetchData(this.key, this.cacheType);
            LoadedBitmap fetchedBitmap = this.loader.decodeEntry(entry);
            boolean shouldSave = this.loader.isResultValid(fetchedBitmap);
            if (shouldSave) {
                this.loader.putBitmap(this.key, fetchedBitmap.bitmap, this.cacheType);
            }
            postResult(fetchedBitmap);
            // entry.data is written only when it decoded into a valid bitmap, so bytes that fail
            // to decode never reach the disk cache.
            if (shouldSave) {
                this.loader.saveBytesToDisk(entry.data, this.key, this.cacheType);
            }
        }
    }
}
