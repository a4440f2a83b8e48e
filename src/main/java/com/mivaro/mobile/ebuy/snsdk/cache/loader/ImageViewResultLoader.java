/*
 * Loads a Bitmap into an ImageView and reports it to an OnLoadCompleteListener, wrapping each
 * result in a LoadedBitmap with an ImageLoadedParams code. loadFromCache sets 0, the disk path
 * sets -1 and a null delivery becomes -2. load queues a ResultLoadTask through executeTask; the
 * task tries the disk through loadFromSource, then fetches and decodes the data through
 * decodeEntry. Posted results reach showResult through deliverResult, and showResult sets a
 * URL-stamped SuningDrawable only if the view still wants that URL. deliverCachedBitmap is the
 * direct path for a bitmap that is already in hand.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageCache;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.LoadedBitmap;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDiskCache;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.ebuy.snsdk.cache.net.CacheEntry;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.concurrent.ThreadPoolExecutor;

public class ImageViewResultLoader extends ImageViewLoader<LoadedBitmap, ImageLoader.OnLoadCompleteListener> {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void deliverResult(String url, ImageView callbackView, ImageLoader.OnLoadCompleteListener callback, LoadedBitmap result) {
        // A failed load is posted as null and shown as a result with no bitmap and params -2.
        showResult(url, callbackView, callback, result != null ? result : new LoadedBitmap(null, new ImageLoadedParams(-2L)));
    }

    public ImageViewResultLoader(ImageCache cache, SuningDiskCache diskCache, NetConnector netConnector, ThreadPoolExecutor executor, Handler handler) {
        super(cache, diskCache, netConnector, executor, handler);
    }

    /**
     * Looks up this.key, which is the previous URL left by checkParams, together with originUrl,
     * and falls back to findBitmapOnOtherHost on a null or recycled hit. The wrapper is returned
     * even when its bitmap is null, so callers test isResultValid.
     */
    public LoadedBitmap loadFromCache(String originUrl, ImageLoader.CacheType cacheType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originUrl, cacheType}, this, quickRedirect, false, 3770, new Class[]{String.class, ImageLoader.CacheType.class}, LoadedBitmap.class);
        if (proxyResult.isSupported) {
            return (LoadedBitmap) proxyResult.result;
        }
        Bitmap bitmap = getCachedBitmap(this.key, originUrl, cacheType);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = findBitmapOnOtherHost(originUrl);
        }
        ImageLoadedParams params = new ImageLoadedParams(0L);
        return new LoadedBitmap(bitmap, params);
    }

    public LoadedBitmap loadFromSource(String originUrl, ImageLoader.CacheType cacheType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originUrl, cacheType}, this, quickRedirect, false, 3771, new Class[]{String.class, ImageLoader.CacheType.class}, LoadedBitmap.class);
        if (proxyResult.isSupported) {
            return (LoadedBitmap) proxyResult.result;
        } else if (cacheType == ImageLoader.CacheType.ONLY_MEMORY) {
            return null;
        } else {
            // The bitmap is null on a disk miss, but it is still wrapped with params -1.
            return new LoadedBitmap(this.diskCache.getImage(originUrl), new ImageLoadedParams(-1L));
        }
    }

    public LoadedBitmap decodeEntry(CacheEntry entry) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entry}, this, quickRedirect, false, 3772, new Class[]{CacheEntry.class}, LoadedBitmap.class);
        if (proxyResult.isSupported) {
            return (LoadedBitmap) proxyResult.result;
        }
        return buildLoadedImage(entry);
    }

    /**
     * Both a null wrapper and a wrapper whose bitmap fails isBitmapValid count as invalid.
     */
    public boolean isResultValid(LoadedBitmap result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 3773, new Class[]{LoadedBitmap.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return result != null && result.isBitmapValid();
    }

    /**
     * Does not check the view's URL tag, unlike showResult. It touches neither the view nor the
     * listener for an invalid result and returns false; on success it draws, notifies and returns
     * true.
     */
    public boolean deliverCachedBitmap(String originUrl, ImageView view, ImageLoader.OnLoadCompleteListener callback, LoadedBitmap result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originUrl, view, callback, result}, this, quickRedirect, false, 3774, new Class[]{String.class, ImageView.class, ImageLoader.OnLoadCompleteListener.class, LoadedBitmap.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (!isResultValid(result)) {
            return false;
        } else {
            setBitmapDrawable(view, result.bitmap, originUrl);
            if (callback != null) {
                callback.onLoadComplete(result.bitmap, view, originUrl, result.params);
            }
            return true;
        }
    }

    public void showResult(String originUrl, ImageView imageView, ImageLoader.OnLoadCompleteListener callback, LoadedBitmap result) {
        if (!PatchProxy.proxy(new Object[]{originUrl, imageView, callback, result}, this, quickRedirect, false, 3775, new Class[]{String.class, ImageView.class, ImageLoader.OnLoadCompleteListener.class, LoadedBitmap.class}, Void.TYPE).isSupported) {
            // A valid result for a view whose URL tag has moved on is discarded. The return also
            // skips the listener, so that callback never hears about it.
            if (imageView != null && isResultValid(result)) {
                if (ImageViewLoader.isViewUrlChanged(imageView, originUrl)) {
                    SuningLog.w("ImageViewResultLoader", "LoadImage: loading new one, no need set ImageDrawable.");
                    return;
                }
                SuningLog.d("ImageViewResultLoader", "show bitmap: " + originUrl);
                setBitmapDrawable(imageView, result.bitmap, originUrl);
            }
            // Also reached for invalid results, so the listener can receive a null bitmap, for
            // example with params -2 from deliverResult.
            if (callback != null) {
                callback.onLoadComplete(result.bitmap, imageView, originUrl, result.params);
            }
        }
    }

    /**
     * A null or recycled bitmap clears the view instead of leaving the last image on it; a usable
     * bitmap is wrapped in a SuningDrawable stamped with its URL.
     */
    public static void setBitmapDrawable(ImageView imageView, Bitmap bitmap, String url) {
        if (!PatchProxy.proxy(new Object[]{imageView, bitmap, url}, null, quickRedirect, true, 3777, new Class[]{ImageView.class, Bitmap.class, String.class}, Void.TYPE).isSupported) {
            if (imageView == null) {
                return;
            }
            if (bitmap == null || bitmap.isRecycled()) {
                imageView.setImageDrawable(null);
                return;
            }
            SuningDrawable drawable = new SuningDrawable(imageView.getResources(), bitmap);
            drawable.setImageUrl(url);
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Does not call checkParams; executeTask only cancels a still-queued task for the same view
     * before queueing this one.
     */
    public void load(String url, ImageView view, ImageLoader.OnLoadCompleteListener listener, ImageLoader.CacheType cacheType) {
        if (!PatchProxy.proxy(new Object[]{url, view, listener, cacheType}, this, quickRedirect, false, 3776, new Class[]{String.class, ImageView.class, ImageLoader.OnLoadCompleteListener.class, ImageLoader.CacheType.class}, Void.TYPE).isSupported) {
            executeTask(view, new ResultLoadTask(this, url, cacheType, view, listener));
        }
    }
}
