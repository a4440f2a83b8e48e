/*
 * Background task that resolves one key to a LoadedBitmap for BitmapLoader, trying the disk cache
 * first and the network second. A valid result goes into the memory cache before postResult hands
 * it on. Network bytes are written to disk only after the result has been posted.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.LoadedBitmap;
import com.mivaro.mobile.ebuy.snsdk.cache.net.CacheEntry;

import java.io.IOException;

public class BitmapLoadTask extends BaseImageLoader<Void, LoadedBitmap, ImageLoader.OnLoadCompleteListener>.LoadTask {
    public static ChangeQuickRedirect patchRedirect;
    final BitmapLoader loader;

    BitmapLoadTask(BitmapLoader bitmapLoader, String str, ImageLoader.CacheType cacheType, Void target, ImageLoader.OnLoadCompleteListener onLoadCompleteListener) {
        bitmapLoader.super(str, cacheType, target, onLoadCompleteListener);
        this.loader = bitmapLoader;
    }

    @Override
    public void doLoad() throws IOException, OutOfMemoryError {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // loadFromFile returns null for ONLY_MEMORY, and isResultValid rejects null, so that cache
        // type always goes on to the network.
        LoadedBitmap loadFromFile = this.loader.loadFromFile(this.key, this.cacheType);
        if (this.loader.isResultValid(loadFromFile)) {
            this.loader.putBitmap(this.key, loadFromFile.bitmap, this.cacheType);
            postResult(loadFromFile);
            return;
        }
        CacheEntry fetchData = this.loader.fetchData(this.key, this.cacheType);
        LoadedBitmap decodeEntry = this.loader.decodeEntry(fetchData);
        boolean isResultValid = this.loader.isResultValid(decodeEntry);
        if (isResultValid) {
            this.loader.putBitmap(this.key, decodeEntry.bitmap, this.cacheType);
        }
        // The result is posted even when it is invalid, so the listener still hears of a failed
        // load. Only a valid decode is cached in memory and saved to disk.
        postResult(decodeEntry);
        if (isResultValid) {
            this.loader.saveBytesToDisk(fetchData.data, this.key, this.cacheType);
        }
    }
}
