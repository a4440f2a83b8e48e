/*
 * Loads images with no target view, reading from disk only and downsampling when a positive size
 * has been set. setSize writes fields shared by every later request on this instance. loadFromFile
 * picks a sampled or a full decode from those fields. loadFromCache looks up the URL with a null
 * key, and load queues a NullViewSizedLoadTask unless the executor is shut down.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.Bitmap;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageCache;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.LoadedBitmap;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDiskCache;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;

import java.util.concurrent.ThreadPoolExecutor;

public class NullViewSizedLoader extends BitmapLoader {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Both are zero until setSize is called, which leaves sampling off.
     */
    private int height;
    private int width;

    public NullViewSizedLoader(ImageCache cache, SuningDiskCache diskCache, NetConnector netConnector, ThreadPoolExecutor executor, Handler handler) {
        super(cache, diskCache, netConnector, executor, handler);
    }

    /**
     * Sizes are read when a task reaches loadFromFile, not when load is called, so a setSize
     * between the two changes that pending task too.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.cache.loader.BitmapLoader
    public LoadedBitmap loadFromCache(String originUrl, ImageLoader.CacheType cacheType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl, cacheType}, this, quickRedirect, false, 3781, new Class[]{String.class, ImageLoader.CacheType.class}, LoadedBitmap.class);
        if (result.isSupported) {
            return (LoadedBitmap) result.result;
        }
        // Without a view there is no previous URL, so null is passed as the key.
        Bitmap bitmap = getCachedBitmap((String) null, originUrl, cacheType);
        ImageLoadedParams params = new ImageLoadedParams(0L);
        return new LoadedBitmap(bitmap, params);
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.cache.loader.BitmapLoader
    public LoadedBitmap loadFromFile(String originUrl, ImageLoader.CacheType cacheType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl, cacheType}, this, quickRedirect, false, 3782, new Class[]{String.class, ImageLoader.CacheType.class}, LoadedBitmap.class);
        if (result.isSupported) {
            return (LoadedBitmap) result.result;
        }
        // Both sides must be positive: setSize(200, 0) reads the full-size image, while
        // setSize(200, 150) asks the disk cache for a sampled decode.
        Bitmap bitmap = (this.width > 0 && this.height > 0) ? this.diskCache.loadDiskImageSampled(originUrl, this.width, this.height) : this.diskCache.loadDiskImage(originUrl);
        // The disk path is marked -1 even on a miss, where the bitmap is null.
        ImageLoadedParams params = new ImageLoadedParams(-1L);
        return new LoadedBitmap(bitmap, params);
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.cache.loader.BitmapLoader
    public void load(String originUrl, Void placeHolder, ImageLoader.OnLoadCompleteListener listener, ImageLoader.CacheType cacheType) {
        if (!PatchProxy.proxy(new Object[]{originUrl, placeHolder, listener, cacheType}, this, quickRedirect, false, 3783, new Class[]{String.class, Void.class, ImageLoader.OnLoadCompleteListener.class, ImageLoader.CacheType.class}, Void.TYPE).isSupported) {
            // A shut-down executor answers the listener straight away with a null bitmap and
            // params -2.
            if (this.executor.isShutdown()) {
                listener.onLoadComplete(null, null, originUrl, new ImageLoadedParams(-2L));
                return;
            }
            NullViewSizedLoadTask task = new NullViewSizedLoadTask(this, originUrl, cacheType, null, listener);
            this.executor.execute(task);
        }
    }
}
