/*
 * Does the background work for SizedImageViewLoader: one disk read through loadFromSource, a
 * memory-cache put when the bitmap is valid, and postResult in every case.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.LoadedBitmap;

import java.io.IOException;

public class SizedLoadTask extends BaseImageLoader<ImageView, LoadedBitmap, ImageLoader.OnLoadCompleteListener>.LoadTask {
    public static ChangeQuickRedirect quickRedirect;
    final SizedImageViewLoader loader;

    SizedLoadTask(SizedImageViewLoader loader, String key, ImageLoader.CacheType cacheType, ImageView view, ImageLoader.OnLoadCompleteListener callback) {
        loader.super(key, cacheType, view, callback);
        this.loader = loader;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.cache.loader.BaseImageLoader.LoadTask
    public void doLoad() throws IOException, OutOfMemoryError {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3769, new Class[0], Void.TYPE).isSupported) {
            LoadedBitmap loadedBitmap = this.loader.loadFromSource(this.key, this.cacheType);
            if (this.loader.isResultValid(loadedBitmap)) {
                this.loader.putBitmap(this.key, loadedBitmap.bitmap, this.cacheType);
            }
            // There is no fetch fallback, so a disk miss posts a LoadedBitmap with a null bitmap
            // and params -1 rather than a null result.
            postResult(loadedBitmap);
        }
    }
}
