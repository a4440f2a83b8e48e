/*
 * Loads one image for a view by trying the disk cache first and falling back to a network fetch,
 * using the owning loader for every step. A valid bitmap from either source goes into the owner's
 * memory cache before it is posted, and only a valid network result is also written back to disk.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.LoadedBitmap;
import com.mivaro.mobile.ebuy.snsdk.cache.net.CacheEntry;

import java.io.IOException;

/**
 * @classname CacheLoadTask 先从磁盘加载图片，失败时再从网络加载
 *
 */

public class CacheLoadTask extends BaseImageLoader<View, LoadedBitmap, ImageLoader.OnLoadCompleteListener>.LoadTask {

    final ImageViewResultLoader2 owner;

    CacheLoadTask(ImageViewResultLoader2 owner, String key, ImageLoader.CacheType type, View from, ImageLoader.OnLoadCompleteListener listener) {
        owner.super(key, type, from, listener);
        this.owner = owner;
    }

    @Override
    public void doLoad() throws IOException, OutOfMemoryError {
        // For ONLY_MEMORY this returns null, which the validity check treats as a miss, so that
        // cache type always goes to the network.
        LoadedBitmap result = owner.loadFromDisk(key, this.cacheType);
        if (owner.isResultValid(result)) {
            owner.putBitmap(key, result.bitmap, cacheType);
            postResult(result);
        } else {
            CacheEntry cacheResult = owner.fetchData(key, cacheType);
            result = owner.loadRemote(cacheResult);
            boolean isCacheImage = owner.isResultValid(result);
            if (isCacheImage) {
                owner.putBitmap(key, result.bitmap, cacheType);
            }
            postResult(result);
            // The disk write comes after the result is posted, so delivery does not wait on it;
            // bytes are saved only when they decoded into a valid bitmap.
            if (isCacheImage) {
                owner.saveBytesToDisk(cacheResult.data, key, cacheType);
            }
        }
    }

}
