/*
 * Turns memory, disk and network image data into LoadedBitmap results and shows them as a view's
 * background. load wraps a request in a CacheLoadTask and submits it; the task calls back into
 * loadFromDisk, loadRemote and the caching helpers, and posted results reach showResult through
 * deliverResult. Each source tags its result with its own params value: 0 for memory, -1 for disk
 * and -2 for a failed delivery. The background is set only when the bitmap is valid and the view
 * has not moved on to another key.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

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

/**
 * @classname ImageViewResultLoader2 该类是处理具体加载逻辑的，加载结果设置为View的背景
 *
 */

public class ImageViewResultLoader2 extends ViewLoader {

    @Override
    public void deliverResult(String key, Object target, Object listener, Object result) {
        // A failed load is posted as null and shown as a result with no bitmap and params -2.
        showResult(key, (View) target, (ImageLoader.OnLoadCompleteListener) listener, result != null ? (LoadedBitmap) result : new LoadedBitmap(null, new ImageLoadedParams(-2L)));
    }

    public ImageViewResultLoader2(ImageCache cache, SuningDiskCache diskCache, NetConnector netConnector, ThreadPoolExecutor myExecutor, Handler mainH) {
        super(cache, diskCache, netConnector, myExecutor, mainH);
    }

    /*
     *
     * 如果是网络，则从网络上拿取图片
     */
    public LoadedBitmap loadRemote(CacheEntry result) {
        return buildLoadedImage(result);
    }

    /*
     *
     * 如果是从内存或者其他地方加载，则使用该方法
     */
    public LoadedBitmap loadFromCache(String key, ImageLoader.CacheType type) {
        Bitmap bitmap = getCachedBitmap(null, key, type);
        // 内存中没有可用的图片时，再从其他地方查找
        if (bitmap == null || bitmap.isRecycled()){
            bitmap = findBitmapOnOtherHost(key);
        }
        // The result is returned even when both lookups fail, so callers must check it with
        // isResultValid before using the bitmap.
        return new LoadedBitmap(bitmap, new ImageLoadedParams(0L));
    }

    /*
    *
    * 如果是从磁盘加载，则使用该方法
    */
    public LoadedBitmap loadFromDisk(String key, ImageLoader.CacheType type) {
        // ONLY_MEMORY means the disk is never read; callers rely on isResultValid to treat this
        // null as an invalid result.
        if (type == ImageLoader.CacheType.ONLY_MEMORY) {
            return null;
        }
        Bitmap bitmap = this.diskCache.getImage(key);
        return new LoadedBitmap(bitmap, new ImageLoadedParams(-1L));
    }

    public boolean isResultValid(LoadedBitmap result) {
        // Null-safe check shared by every path; whether the bitmap itself is usable is decided by
        // LoadedBitmap.isBitmapValid.
        return result != null && result.isBitmapValid();
    }

    /**
     * Shows a result already at hand without going through a task; when the result is invalid it
     * returns false and leaves both the view and the listener untouched.
     */
    public boolean deliverCachedBitmap(String key, View v, ImageLoader.OnLoadCompleteListener listener, LoadedBitmap result) {
        if (isResultValid(result)) {
            setBackground(v, result.bitmap, key);
            if (listener != null) {
                listener.onLoadComplete(result.bitmap, v, key, result.params);
            }
            return true;
        }
        return false;
    }

    /**
     * The listener runs even when the view is null or the result is invalid, but not after the
     * isViewUrlChanged early return. It reads result.bitmap, so result must be non-null whenever
     * a listener is passed.
     */
    public void showResult(String key, View v, ImageLoader.OnLoadCompleteListener listener, LoadedBitmap result) {
        if (v != null) {
            if (isResultValid(result)) {
                // This check runs only for a valid result, so a stale but valid result is dropped
                // here without the listener being notified.
                if (isViewUrlChanged(v, key)) {
                    SuningLog.w("ImageViewResultLoader", "LoadBackground: loading new one, no need set ImageDrawable.");
                    return;
                }
                SuningLog.d("ImageViewResultLoader", "show back bitmap: " + key);
                setBackground(v, result.bitmap, key);
            }
        }
        if (listener != null) {
            listener.onLoadComplete(result.bitmap, v, key, result.params);
        }
    }

    public void load(String key, View v, ImageLoader.OnLoadCompleteListener listener, ImageLoader.CacheType type) {
        // The view is passed both to submitTask and to the task as its target.
        submitTask(v, new CacheLoadTask(this, key, type, v, listener));
    }

    /**
     * 设置背景图片
     */
    private static void setBackground(View v, Bitmap b, String key) {
        if (v != null && b != null) {
            // A recycled bitmap cannot be drawn, so the background is cleared instead of being
            // left as it was.
            if (b.isRecycled()) {
                v.setBackgroundDrawable(null);
                return;
            }
            // The drawable carries the key together with the bitmap when it is set as the
            // background.
            SuningDrawable d = new SuningDrawable(v.getResources(), b);
            d.setImageUrl(key);
            v.setBackgroundDrawable(d);
        }
    }

}
