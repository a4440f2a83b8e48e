/*
 * Loads GIFs for callers that only want a listener callback, with no view involved. loadGif queues
 * a GifLoadTask on the executor, and the result reaches deliverResult on the handler thread. Since
 * getCurrentTask returns null, no task is cancelled in favour of another, and each request
 * delivers its own result.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.DiskCache;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageCache;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;

import java.util.concurrent.ThreadPoolExecutor;

public class GifLoader extends BaseImageLoader<Void, Drawable, ImageLoader.OnGifLoadCompleteListener> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GifLoader(ImageCache memoryCache, DiskCache diskCache, NetConnector dataLoader, ThreadPoolExecutor executor, Handler handler) {
        super(memoryCache, diskCache, dataLoader, executor, handler);
    }

    public boolean checkParams(String key, Void target, ImageLoader.OnGifLoadCompleteListener callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, target, callback}, this, changeQuickRedirect, false, 3753, new Class[]{String.class, Void.class, ImageLoader.OnGifLoadCompleteListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // A request needs a listener and a non-empty key. loadGif itself does not run this
            // check.
            return callback != null && !TextUtils.isEmpty(key);
        }
    }

    @Override
    public void deliverResult(String key, Void v, ImageLoader.OnGifLoadCompleteListener callback, Drawable resource) {
        if (!PatchProxy.proxy(new Object[]{key, v, callback, resource}, this, changeQuickRedirect, false, 3754, new Class[]{String.class, Void.class, ImageLoader.OnGifLoadCompleteListener.class, Drawable.class}, Void.TYPE).isSupported) {
            // The drawable may be null after a failed load; with a null listener, nothing is
            // delivered.
            if (callback != null) {
                callback.onGifLoadComplete(key, resource);
            }

        }
    }

    @Override
    public Runnable getCurrentTask(Void v) {
        // There is no target to track, so LoadTask's ownership checks always pass.
        return null;
    }

    public void loadGif(String url, Void v, ImageLoader.OnGifLoadCompleteListener callback, ImageLoader.CacheType cacheType) {
        if (PatchProxy.proxy(new Object[]{url, v, callback, cacheType}, this, changeQuickRedirect, false, 3755, new Class[]{String.class, Void.class, ImageLoader.OnGifLoadCompleteListener.class, ImageLoader.CacheType.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the executor is shut down, the request is dropped silently and the listener is never
        // called.
        if (this.executor.isShutdown()) {
            return;
        }

        // The target is null here, matching the Void type parameter.
        BaseImageLoader.LoadTask task = new GifLoadTask(this, url, cacheType, null, callback);
        this.executor.execute(task);
    }
}
