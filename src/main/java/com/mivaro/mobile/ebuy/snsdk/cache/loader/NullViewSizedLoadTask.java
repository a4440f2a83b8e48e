/*
 * Runs one view-less load for NullViewSizedLoader: a disk read that may be downsampled, a
 * memory-cache put for a valid bitmap, then postResult whether or not the read succeeded.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.LoadedBitmap;

import java.io.IOException;

public class NullViewSizedLoadTask extends BaseImageLoader<Void, LoadedBitmap, ImageLoader.OnLoadCompleteListener>.LoadTask {
    public static ChangeQuickRedirect quickRedirect;
    final NullViewSizedLoader loader;

    NullViewSizedLoadTask(NullViewSizedLoader loader, String key, ImageLoader.CacheType cacheType, Void params, ImageLoader.OnLoadCompleteListener callback) {
        loader.super(key, cacheType, params, callback);
        this.loader = loader;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.cache.loader.BaseImageLoader.LoadTask
    public void doLoad() throws IOException, OutOfMemoryError {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3784, new Class[0], Void.TYPE).isSupported) {
            // There is no fetch step after this read, so a disk miss is what gets posted.
            LoadedBitmap bitmap = this.loader.loadFromFile(this.key, this.cacheType);
            if (this.loader.isResultValid(bitmap)) {
                this.loader.putBitmap(this.key, bitmap.bitmap, this.cacheType);
            }
            postResult(bitmap);
        }
    }
}
