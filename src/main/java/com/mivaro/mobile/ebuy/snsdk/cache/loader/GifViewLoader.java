/*
 * View-bound loader that shows animated GIFs as view backgrounds. loadGif wraps each request in a
 * GifLoadTask2 and passes it to ViewLoader.submitTask, which drops the view's still-queued task.
 * When the task finishes, deliverResult sets the drawable as the background and notifies the
 * listener, unless the view has since been bound to another URL.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageCache;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDiskCache;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.concurrent.ThreadPoolExecutor;

public class GifViewLoader extends ViewLoader<Drawable, ImageLoader.OnGifLoadCompleteListener> {
    public static ChangeQuickRedirect patchRedirect2;

    public GifViewLoader(ImageCache imageCache, SuningDiskCache suningDiskCache, NetConnector netConnector, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        super(imageCache, suningDiskCache, netConnector, threadPoolExecutor, handler);
    }

    /**
     * When the view and drawable are both present and isViewUrlChanged is true for the view, the
     * method returns before both the background change and the listener call. In every other case
     * the listener gets the drawable, even when it is null.
     */
    @Override
    public void deliverResult(String str, View view, ImageLoader.OnGifLoadCompleteListener onGifLoadCompleteListener, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{str, view, onGifLoadCompleteListener, drawable}, this, patchRedirect2, false, 3794, new Class[]{String.class, View.class, ImageLoader.OnGifLoadCompleteListener.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null && isValidDrawable(drawable)) {
            // The bound URL tag is written by swapBoundUrl. If it now names a different URL, a
            // newer request owns the view, and this stale drawable must not replace that request's
            // image.
            if (ViewLoader.isViewUrlChanged(view, str)) {
                SuningLog.w("ViewGifLoader", "LoadBackground: loading new one, no need set ImageDrawable.");
                return;
            }
            SuningLog.d("ViewGifLoader", "show back gif: " + str);
            view.setBackgroundDrawable(drawable);
        }
        if (onGifLoadCompleteListener != null) {
            onGifLoadCompleteListener.onGifLoadComplete(str, drawable);
        }
    }

    public void loadGif(String str, View view, ImageLoader.OnGifLoadCompleteListener onGifLoadCompleteListener, ImageLoader.CacheType cacheType) {
        if (PatchProxy.proxy(new Object[]{str, view, onGifLoadCompleteListener, cacheType}, this, patchRedirect2, false, 3795, new Class[]{String.class, View.class, ImageLoader.OnGifLoadCompleteListener.class, ImageLoader.CacheType.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same view is the key for cancelling its previous task and the task's target, whose
        // Resources are used to build the drawable.
        submitTask(view, new GifLoadTask2(this, str, cacheType, view, onGifLoadCompleteListener));
    }

    /**
     * Any non-null drawable counts as valid. deliverResult uses this test to decide whether to
     * touch the view.
     */
    public boolean isValidDrawable(Drawable drawable) {
        return drawable != null;
    }
}
