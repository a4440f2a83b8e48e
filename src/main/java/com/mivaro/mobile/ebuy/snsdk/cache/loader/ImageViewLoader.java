/*
 * Keeps per-ImageView request state in view tags, so that repeated or superseded loads on the same
 * view can be skipped or cancelled. checkParams rejects a null view or an empty URL. It then calls
 * swapUrlTag, which stores the new URL and returns the previous one into the loader's key field,
 * shared by all calls on this instance, and passes that URL to shouldReload. shouldReload weighs
 * the previous URL, the drawable already shown and the time of the prior request. executeTask
 * drops a still-queued task for the same view before queueing the new one, and isViewUrlChanged
 * lets a finished task check that the view still wants its URL.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageCache;
import com.mivaro.mobile.ebuy.snsdk.cache.DiskCache;
import com.mivaro.mobile.ebuy.snsdk.cache.drawable.ImageState;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class ImageViewLoader<Resource, Callback> extends BaseImageLoader<ImageView, Resource, Callback> {
    /**
     * Robust patch redirect: when PatchProxy.proxy reports isSupported, the patched result is
     * returned in place of the method body that follows it.
     */
    public static ChangeQuickRedirect quickRedirect;

    public ImageViewLoader(ImageCache cache, DiskCache diskCache, NetConnector netConnector, ThreadPoolExecutor executor, Handler handler) {
        super(cache, diskCache, netConnector, executor, handler);
    }

    /**
     * Has a side effect, because it overwrites the view's URL tag, so it must run before a task
     * for this URL is queued; a second call in a row sees originUrl itself as the previous URL.
     */
    public boolean checkParams(String originUrl, ImageView imageView, Callback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl, imageView, callback}, this, quickRedirect, false, 3760, new Class[]{String.class, ImageView.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (imageView == null || TextUtils.isEmpty(originUrl)) {
            return false;
        } else {
            // key becomes the previous URL of this view, or an empty string when the tag held no
            // String, and the subclasses' loadFromCache reads it later.
            this.key = swapUrlTag(imageView, originUrl);
            return shouldReload(imageView, this.key, originUrl);
        }
    }

    public void executeTask(ImageView imageView, Runnable runnable) {
        // Once the executor is shut down nothing is queued and the view keeps whatever it already
        // shows.
        if (PatchProxy.proxy(new Object[]{imageView, runnable}, this, quickRedirect, false, 3761, new Class[]{ImageView.class, Runnable.class}, Void.TYPE).isSupported || this.executor.isShutdown() || imageView == null) {
            return;
        }
        Runnable last = getCurrentTask(imageView);
        // remove succeeds only for a task still waiting in the queue; a task already running is
        // not stopped and still posts, and showResult then filters it by URL.
        if (last != null && this.executor.remove(last)) {
            SuningLog.w("ImageViewLoader", SystemClock.elapsedRealtime() + " | cancel last load task .");
        }
        // The task is recorded before execute so that the next call for this view can find it and
        // cancel it.
        imageView.setTag(-16777215, runnable);
        this.executor.execute(runnable);
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.cache.loader.BaseImageLoader
    public Runnable getCurrentTask(ImageView imageView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageView}, this, quickRedirect, false, 3762, new Class[]{ImageView.class}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }
        if (imageView == null) {
            return null;
        }
        Object last = imageView.getTag(-16777215);
        if (last == null || !(last instanceof Runnable)) {
            return null;
        }
        return (Runnable) last;
    }

    public String swapUrlTag(ImageView imageView, String originUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageView, originUrl}, this, quickRedirect, false, 3763, new Class[]{ImageView.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The old tag is read before it is overwritten, so the return value is the URL of the
        // previous request, not of this one.
        Object last = imageView.getTag(-16777216);
        imageView.setTag(-16777216, originUrl);
        if (last == null || !(last instanceof String)) {
            return "";
        }
        return last.toString();
    }

    /**
     * A view with no String URL tag counts as changed, so a result is dropped unless a load has
     * recorded its URL there.
     */
    public static boolean isViewUrlChanged(ImageView imageView, String currentUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageView, currentUrl}, null, quickRedirect, true, 3765, new Class[]{ImageView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Object last = imageView.getTag(-16777216);
        if (last == null || !(last instanceof String)) {
            return true;
        }
        return BaseImageLoader.isDifferentUrl((String) last, currentUrl);
    }

    public boolean shouldReload(ImageView imageView, String lastUrl, String currentUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageView, lastUrl, currentUrl}, this, quickRedirect, false, 3764, new Class[]{ImageView.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Every call stamps the request time before any early return, so each check is measured
        // against the request just before it.
        Object last = imageView.getTag(-16777214);
        long now = System.currentTimeMillis();
        imageView.setTag(-16777214, Long.valueOf(now));
        // First request seen on this view, so it always loads.
        if (last == null || !(last instanceof Long)) {
            return true;
        }
        if (isDifferentUrl(lastUrl, currentUrl)) {
            return true;
        }
        // Same URL from here on; a valid image of that URL already on the view means no reload at
        // any interval. Otherwise, with the prior request at time 1000, a call at 1300 returns
        // false and a call at 1600 returns true.
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && (drawable instanceof ImageState)) {
            ImageState state = (ImageState) drawable;
            if (!isDifferentUrl(state.getImageUrl(), currentUrl) && state.isImageValid()) {
                return false;
            }
        }
        // Same url requested again: reload only if the previous request is older than 500 ms
        return now - ((Long) last).longValue() > 500;
    }
}
