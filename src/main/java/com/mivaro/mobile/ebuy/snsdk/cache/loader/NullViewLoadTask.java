/*
 * Runs one view-less load on the executor: it reads through NullViewLoader.loadFromFile, caches a
 * valid bitmap under the URL key and posts the result. A null or invalid result is posted as well,
 * so the listener hears back for every task that runs.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.LoadedBitmap;

import java.io.IOException;

public class NullViewLoadTask extends BaseImageLoader<Void, LoadedBitmap, ImageLoader.OnLoadCompleteListener>.LoadTask {
    public static ChangeQuickRedirect quickRedirect;
    final NullViewLoader loader;

    NullViewLoadTask(NullViewLoader loader, String key, ImageLoader.CacheType cacheType, Void params, ImageLoader.OnLoadCompleteListener callback) {
        loader.super(key, cacheType, params, callback);
        this.loader = loader;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.cache.loader.BaseImageLoader.LoadTask
    public void doLoad() throws IOException, OutOfMemoryError {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3780, new Class[0], Void.TYPE).isSupported) {
            // key holds the URL passed to NullViewLoader.load, since no previous-URL swap happens
            // without a view.
            LoadedBitmap bitmap = this.loader.loadFromFile(this.key, this.cacheType);
            if (this.loader.isResultValid(bitmap)) {
                this.loader.putBitmap(this.key, bitmap.bitmap, this.cacheType);
            }
            postResult(bitmap);
        }
    }
}
