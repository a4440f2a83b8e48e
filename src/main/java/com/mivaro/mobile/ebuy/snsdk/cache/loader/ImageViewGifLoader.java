/*
 * Shows loaded GIFs in ImageViews. loadGif builds an ImageViewGifLoadTask and hands it, with its
 * view, to executeTask from ImageViewLoader. deliverResult then runs on the handler thread, sets
 * the drawable and calls the listener.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.DiskCache;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageCache;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.concurrent.ThreadPoolExecutor;

public class ImageViewGifLoader extends ImageViewLoader<Drawable, ImageLoader.OnGifLoadCompleteListener> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageViewGifLoader(ImageCache memoryCache, DiskCache diskCache, NetConnector dataLoader, ThreadPoolExecutor executor, Handler handler) {
        super(memoryCache, diskCache, dataLoader, executor, handler);
    }

    @Override
    public void deliverResult(String cacheKey, ImageView target, ImageLoader.OnGifLoadCompleteListener callback, Drawable resource) {
        if (!PatchProxy.proxy(new Object[]{cacheKey, target, callback, resource}, this, changeQuickRedirect, false, 3757, new Class[]{String.class, ImageView.class, ImageLoader.OnGifLoadCompleteListener.class, Drawable.class}, Void.TYPE).isSupported) {
            // The view is updated only when it exists and isDrawableValid accepts the drawable;
            // otherwise only the listener runs.
            if (target != null && this.isDrawableValid(resource)) {
                // If isViewUrlChanged returns true for this key, the method returns before
                // reaching the listener as well, so a stale load calls back nothing.
                if (isViewUrlChanged(target, cacheKey)) {
                    SuningLog.w("ImageViewResultLoader", "Load Gif Image: loading new one, no need set ImageDrawable.");
                    return;
                }

                SuningLog.d("ImageViewResultLoader", "show gif image: " + cacheKey);
                target.setImageDrawable(resource);
            }

            // Also reached with a null drawable, so listeners must handle a failed load.
            if (callback != null) {
                callback.onGifLoadComplete(cacheKey, resource);
            }

        }
    }

    public void loadGif(String url, ImageView target, ImageLoader.OnGifLoadCompleteListener callback, ImageLoader.CacheType cacheType) {
        if (!PatchProxy.proxy(new Object[]{url, target, callback, cacheType}, this, changeQuickRedirect, false, 3758, new Class[]{String.class, ImageView.class, ImageLoader.OnGifLoadCompleteListener.class, ImageLoader.CacheType.class}, Void.TYPE).isSupported) {
            this.executeTask(target, new ImageViewGifLoadTask(this, url, cacheType, target, callback));
        }
    }

    /**
     * Non-null is the only test; a subclass can override this to reject more drawables.
     */
    public boolean isDrawableValid(Drawable resource) {
        return resource != null;
    }
}
