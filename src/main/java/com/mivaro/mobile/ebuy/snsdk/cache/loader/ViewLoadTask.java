/*
 * Background task for ViewBitmapLoader that loads one key from disk only, using the loader's size
 * settings, and never uses the network.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.LoadedBitmap;

import java.io.IOException;

public class ViewLoadTask extends BaseImageLoader<View, LoadedBitmap, ImageLoader.OnLoadCompleteListener>.LoadTask {
    public static ChangeQuickRedirect patchRedirect;
    final ViewBitmapLoader loader;

    ViewLoadTask(ViewBitmapLoader viewBitmapLoader, String str, ImageLoader.CacheType cacheType, View view, ImageLoader.OnLoadCompleteListener onLoadCompleteListener) {
        viewBitmapLoader.super(str, cacheType, view, onLoadCompleteListener);
        this.loader = viewBitmapLoader;
    }

    @Override
    public void doLoad() throws IOException, OutOfMemoryError {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // loadFromDisk ignores cacheType, so the disk is read for every cache type. A valid bitmap
        // is cached in memory before posting; an invalid or null one is still posted.
        LoadedBitmap loadFromDisk = this.loader.loadFromDisk(this.key, this.cacheType);
        if (this.loader.isResultValid(loadFromDisk)) {
            this.loader.putBitmap(this.key, loadFromDisk.bitmap, this.cacheType);
        }
        postResult(loadFromDisk);
    }
}
