/*
 * Base for loaders whose target is a View, keeping per-view state in view tags. One tag holds the
 * URL last bound to the view, one the task last submitted for it, and one the time of the last
 * reload check. checkParams swaps in the new URL, stores the old one as the loader's key and asks
 * shouldReload whether a load is needed. submitTask then cancels the view's queued task and starts
 * the new one, and isViewUrlChanged lets delivery spot results whose URL the view no longer holds.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageCache;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDiskCache;
import com.mivaro.mobile.ebuy.snsdk.cache.drawable.ImageState;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class ViewLoader<Resource, Callback> extends BaseImageLoader<View, Resource, Callback> {
    public static ChangeQuickRedirect patchRedirect;

    public ViewLoader(ImageCache imageCache, SuningDiskCache suningDiskCache, NetConnector netConnector, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        super(imageCache, suningDiskCache, netConnector, threadPoolExecutor, handler);
    }

    /**
     * A null view or an empty URL is refused without any callback. The key stored is the view's
     * previous URL, not str ("" on first binding). key is one field for the whole loader, so it
     * reflects whichever view was checked last.
     */
    public boolean checkParams(String str, View view, Callback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, view, callback}, this, patchRedirect, false, 3797, new Class[]{String.class, View.class, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (view == null || TextUtils.isEmpty(str)) {
            return false;
        }
        String swapBoundUrl = swapBoundUrl(view, str);
        this.key = swapBoundUrl;
        return shouldReload(view, swapBoundUrl, str);
    }

    /**
     * Does nothing once the executor is shut down, so no listener is called in that case.
     */
    public final void submitTask(View view, Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{view, runnable}, this, patchRedirect, false, 3798, new Class[]{View.class, Runnable.class}, Void.TYPE).isSupported || this.executor.isShutdown()) {
            return;
        }
        Runnable pendingTask = getCurrentTask(view);
        // remove succeeds only while the old task is still queued. A task that is already running
        // is not stopped and will still post its result, leaving delivery to decide whether to use
        // it.
        if (pendingTask != null && this.executor.remove(pendingTask)) {
            SuningLog.w("ImageViewLoader", SystemClock.elapsedRealtime() + " | cancel last load task .");
        }
        // The tag is set before execute, so a later submit for the same view can find this task
        // and cancel it.
        view.setTag(-15728639, runnable);
        this.executor.execute(runnable);
    }

    @Override
    public Runnable getCurrentTask(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3799, new Class[]{View.class}, Runnable.class);
        if (proxy.isSupported) {
            return (Runnable) proxy.result;
        }
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(-15728639);
        // A tag that is not a Runnable is treated as no task.
        if (tag != null && (tag instanceof Runnable)) {
            return (Runnable) tag;
        }
        return null;
    }

    public String swapBoundUrl(View view, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, str}, this, patchRedirect, false, 3800, new Class[]{View.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reading and writing together means each call returns the previous binding and records
        // the new one. Example: binding "a" first returns "", then binding "b" returns "a", and
        // binding "b" again returns "b".
        Object tag = view.getTag(-15728640);
        view.setTag(-15728640, str);
        return (tag == null || !(tag instanceof String)) ? "" : tag.toString();
    }

    /**
     * oldUrl is the previously bound URL and newUrl is the new one. The timestamp tag is overwritten
     * before any check, so the gap is always measured from the previous call.
     */
    public boolean shouldReload(View view, String oldUrl, String newUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, oldUrl, newUrl}, this, patchRedirect, false, 3801, new Class[]{View.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Object tag = view.getTag(-16777214);
        long currentTimeMillis = System.currentTimeMillis();
        view.setTag(-16777214, Long.valueOf(currentTimeMillis));
        // The first check on a view always reloads.
        if (tag == null || !(tag instanceof Long)) {
            return true;
        }
        // A switch to a different URL reloads at once.
        if (isDifferentUrl(oldUrl, newUrl)) {
            return true;
        }
        Drawable background = view.getBackground();
        // Same URL again: if the background is an ImageState already showing this URL with a valid
        // image, no reload is needed.
        if (background != null && (background instanceof ImageState)) {
            ImageState imageState = (ImageState) background;
            if (!isDifferentUrl(imageState.getImageUrl(), newUrl) && imageState.isImageValid()) {
                return false;
            }
        }
        // Otherwise a repeat of the same URL reloads only when more than 500 ms have passed since
        // the previous check. Example: checks at 1000 and 1300 give a gap of 300 and return false.
        // A third check at 1900 measures from 1300, giving 600, and returns true.
        return currentTimeMillis - ((Long) tag).longValue() > 500;
    }

    public static boolean isViewUrlChanged(View view, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, str}, null, patchRedirect, true, 3802, new Class[]{View.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // With no URL tag, or a tag that is not a String, the view counts as changed.
        Object tag = view.getTag(-15728640);
        if (tag == null || !(tag instanceof String)) {
            return true;
        }
        return isDifferentUrl((String) tag, str);
    }
}
