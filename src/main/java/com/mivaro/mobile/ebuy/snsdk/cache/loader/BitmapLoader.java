/*
 * Loader for keyed bitmaps with no target view: results go to an OnLoadCompleteListener instead of
 * a view. load hands each request to the executor as a BitmapLoadTask, which calls back into
 * loadFromFile, fetchData, decodeEntry, isResultValid and putBitmap here. loadFromCache and
 * deliverCachedBitmap handle the memory-cache side, and deliverResult turns a task's outcome into
 * a listener call. ImageLoadedParams carries a code: 0 on loadFromCache results, -1 on disk reads,
 * and -2 where nothing could be loaded or the request was refused.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageCache;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.LoadedBitmap;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDiskCache;
import com.mivaro.mobile.ebuy.snsdk.cache.net.CacheEntry;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;

import java.util.concurrent.ThreadPoolExecutor;

public class BitmapLoader extends BaseImageLoader<Void, LoadedBitmap, ImageLoader.OnLoadCompleteListener> {
    public static ChangeQuickRedirect patchRedirect;

    public BitmapLoader(ImageCache imageCache, SuningDiskCache suningDiskCache, NetConnector netConnector, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        super(imageCache, suningDiskCache, netConnector, threadPoolExecutor, handler);
    }

    /**
     * Decoding is left to the inherited buildLoadedImage. The task checks the outcome with
     * isResultValid, so a null or invalid result is acceptable here.
     */
    public LoadedBitmap decodeEntry(CacheEntry entry) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entry}, this, patchRedirect, false, 3785, new Class[]{CacheEntry.class}, LoadedBitmap.class);
        if (proxy.isSupported) {
            return (LoadedBitmap) proxy.result;
        }
        return buildLoadedImage(entry);
    }

    /**
     * With no listener the request is refused silently, since no one could be told. A null or
     * empty URL (TextUtils.isEmpty covers both) is also refused, but the listener first gets a
     * call with no bitmap and params -2.
     */
    public boolean checkParams(String str, Void target, ImageLoader.OnLoadCompleteListener onLoadCompleteListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, target, onLoadCompleteListener}, this, patchRedirect, false, 3786, new Class[]{String.class, Void.class, ImageLoader.OnLoadCompleteListener.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (onLoadCompleteListener == null) {
            return false;
        }
        if (TextUtils.isEmpty(str)) {
            onLoadCompleteListener.onLoadComplete(null, null, str, new ImageLoadedParams(-2L));
            return false;
        }
        return true;
    }

    public LoadedBitmap loadFromCache(String str, ImageLoader.CacheType cacheType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cacheType}, this, patchRedirect, false, 3787, new Class[]{String.class, ImageLoader.CacheType.class}, LoadedBitmap.class);
        if (proxy.isSupported) {
            return (LoadedBitmap) proxy.result;
        }
        // Null is passed where ViewBitmapLoader passes its key. A missing or recycled bitmap
        // triggers findBitmapOnOtherHost. The result is wrapped with params 0 whatever that lookup
        // returns, so callers must still test it with isResultValid.
        Bitmap cachedBitmap = getCachedBitmap(null, str, cacheType);
        if (cachedBitmap == null || cachedBitmap.isRecycled()) {
            cachedBitmap = findBitmapOnOtherHost(str);
        }
        return new LoadedBitmap(cachedBitmap, new ImageLoadedParams(0L));
    }

    public LoadedBitmap loadFromFile(String str, ImageLoader.CacheType cacheType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cacheType}, this, patchRedirect, false, 3788, new Class[]{String.class, ImageLoader.CacheType.class}, LoadedBitmap.class);
        if (proxy.isSupported) {
            return (LoadedBitmap) proxy.result;
        }
        // ONLY_MEMORY forbids disk reads, so null is returned and BitmapLoadTask falls through to
        // the network.
        if (cacheType == ImageLoader.CacheType.ONLY_MEMORY) {
            return null;
        }
        return new LoadedBitmap(this.diskCache.getImage(str), new ImageLoadedParams(-1L));
    }

    public boolean isResultValid(LoadedBitmap loadedBitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{loadedBitmap}, this, patchRedirect, false, 3789, new Class[]{LoadedBitmap.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null result and a result whose bitmap fails isBitmapValid both count as invalid.
        return loadedBitmap != null && loadedBitmap.isBitmapValid();
    }

    public boolean deliverCachedBitmap(String str, Void target, ImageLoader.OnLoadCompleteListener onLoadCompleteListener, LoadedBitmap loadedBitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, target, onLoadCompleteListener, loadedBitmap}, this, patchRedirect, false, 3790, new Class[]{String.class, Void.class, ImageLoader.OnLoadCompleteListener.class, LoadedBitmap.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false without calling the listener when the bitmap is unusable. On true, the
        // listener has already received the bitmap and its params. The listener must not be null
        // here.
        if (!isResultValid(loadedBitmap)) {
            return false;
        }
        onLoadCompleteListener.onLoadComplete(loadedBitmap.bitmap, null, str, loadedBitmap.params);
        return true;
    }

    @Override
    public void deliverResult(String str, Void target, ImageLoader.OnLoadCompleteListener onLoadCompleteListener, LoadedBitmap loadedBitmap) {
        // A null listener is skipped. A null loadedBitmap (a failed load) reaches the listener
        // with no bitmap and params -2.
        if (PatchProxy.proxy(new Object[]{str, target, onLoadCompleteListener, loadedBitmap}, this, patchRedirect, false, 3791, new Class[]{String.class, Void.class, ImageLoader.OnLoadCompleteListener.class, LoadedBitmap.class}, Void.TYPE).isSupported || onLoadCompleteListener == null) {
            return;
        }
        if (loadedBitmap == null) {
            loadedBitmap = new LoadedBitmap(null, new ImageLoadedParams(-2L));
        }
        onLoadCompleteListener.onLoadComplete(loadedBitmap.bitmap, null, str, loadedBitmap.params);
    }

    public void load(String str, Void target, ImageLoader.OnLoadCompleteListener onLoadCompleteListener, ImageLoader.CacheType cacheType) {
        if (PatchProxy.proxy(new Object[]{str, target, onLoadCompleteListener, cacheType}, this, patchRedirect, false, 3792, new Class[]{String.class, Void.class, ImageLoader.OnLoadCompleteListener.class, ImageLoader.CacheType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once the executor is shut down, the request is answered at once with no bitmap and
        // params -2 instead of being queued. This path also needs a non-null listener.
        if (this.executor.isShutdown()) {
            onLoadCompleteListener.onLoadComplete(null, null, str, new ImageLoadedParams(-2L));
        } else {
            // The target is always null, since Void has no other value. No earlier task is looked
            // up or cancelled, unlike the view loaders.
            this.executor.execute(new BitmapLoadTask(this, str, cacheType, null, onLoadCompleteListener));
        }
    }

    @Override
    public Runnable getCurrentTask(Void target) {
        // No target view holds a pending task, so there is never one to return.
        return null;
    }
}
