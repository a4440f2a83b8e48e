/*
 * View-bound bitmap loader that can decode disk images down to a requested size. load submits a
 * ViewLoadTask through ViewLoader.submitTask, which replaces any queued task for the same view.
 * The task reads through loadFromDisk, while loadFromCache serves memory lookups. width and height
 * are shared by every load on this loader, so setSize affects the requests that run after it.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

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

public class ViewBitmapLoader extends ImageViewResultLoader2 {
    public static ChangeQuickRedirect patchRedirect4;
    /**
     * Target size for sampled decoding. A zero or negative value in either field turns sampling
     * off.
     */
    private int height;
    private int width;

    public ViewBitmapLoader(ImageCache imageCache, SuningDiskCache suningDiskCache, NetConnector netConnector, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        super(imageCache, suningDiskCache, netConnector, threadPoolExecutor, handler);
    }

    /**
     * No checks are made: zero or negative sizes are accepted and make loadFromDisk decode at full
     * size. Tasks read these fields when they run, so a change also reaches tasks still waiting in
     * the queue.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public LoadedBitmap loadFromCache(String str, ImageLoader.CacheType cacheType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cacheType}, this, patchRedirect4, false, 3803, new Class[]{String.class, ImageLoader.CacheType.class}, LoadedBitmap.class);
        if (proxy.isSupported) {
            return (LoadedBitmap) proxy.result;
        }
        // Passes the loader-wide key set by checkParams along with the URL. Cache hits carry params 0,
        // and disk decodes carry -1.
        return new LoadedBitmap(getCachedBitmap(this.key, str, cacheType), new ImageLoadedParams(0L));
    }

    @Override
    public LoadedBitmap loadFromDisk(String str, ImageLoader.CacheType cacheType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cacheType}, this, patchRedirect4, false, 3804, new Class[]{String.class, ImageLoader.CacheType.class}, LoadedBitmap.class);
        if (proxy.isSupported) {
            return (LoadedBitmap) proxy.result;
        }
        // Example: setSize(200, 0) leaves height at 0, so loadDiskImage decodes the whole image.
        // setSize(200, 150) passes both values to loadDiskImageSampled. A new loader has both
        // fields at 0, so sampling is off until setSize is called.
        Bitmap decodeSampledImage = (this.width <= 0 || this.height <= 0) ? this.diskCache.loadDiskImage(str) : this.diskCache.loadDiskImageSampled(str, this.width, this.height);
        return new LoadedBitmap(decodeSampledImage, new ImageLoadedParams(-1L));
    }

    @Override
    public void load(String str, View view, ImageLoader.OnLoadCompleteListener onLoadCompleteListener, ImageLoader.CacheType cacheType) {
        if (PatchProxy.proxy(new Object[]{str, view, onLoadCompleteListener, cacheType}, this, patchRedirect4, false, 3805, new Class[]{String.class, View.class, ImageLoader.OnLoadCompleteListener.class, ImageLoader.CacheType.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the executor is shut down, submitTask drops the request without calling the listener,
        // unlike BitmapLoader.load.
        submitTask(view, new ViewLoadTask(this, str, cacheType, view, onLoadCompleteListener));
    }
}
