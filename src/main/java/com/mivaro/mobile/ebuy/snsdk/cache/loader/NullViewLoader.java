/*
 * Loads an image by URL with no target view, passing null as the Void view argument. Each call
 * goes straight to the executor as its own NullViewLoadTask.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageCache;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDiskCache;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;

import java.util.concurrent.ThreadPoolExecutor;

public class NullViewLoader extends BitmapLoader {
    public static ChangeQuickRedirect quickRedirect;

    public NullViewLoader(ImageCache cache, SuningDiskCache diskCache, NetConnector netConnector, ThreadPoolExecutor executor, Handler handler) {
        super(cache, diskCache, netConnector, executor, handler);
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.cache.loader.BitmapLoader
    public void load(String originUrl, Void placeHolder, ImageLoader.OnLoadCompleteListener listener, ImageLoader.CacheType cacheType) {
        if (!PatchProxy.proxy(new Object[]{originUrl, placeHolder, listener, cacheType}, this, quickRedirect, false, 3779, new Class[]{String.class, Void.class, ImageLoader.OnLoadCompleteListener.class, ImageLoader.CacheType.class}, Void.TYPE).isSupported) {
            // With the executor shut down, the listener is answered at once on the calling thread
            // with a null bitmap, a null view and params -2.
            if (this.executor.isShutdown()) {
                listener.onLoadComplete(null, null, originUrl, new ImageLoadedParams(-2L));
                return;
            }
            NullViewLoadTask task = new NullViewLoadTask(this, originUrl, cacheType, null, listener);
            this.executor.execute(task);
        }
    }
}
