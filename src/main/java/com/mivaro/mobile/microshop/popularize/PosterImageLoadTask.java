/*
 * Runnable that starts loading one poster URL through the activity's shared imageLoader. It passes
 * itself to a PosterImageLoadListener, which updates the blurred background once the bitmap
 * arrives.
 */
package com.mivaro.mobile.microshop.popularize;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PosterImageLoadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CreatePosterShareActivity activity;
    final String imageUrl;

    PosterImageLoadTask(CreatePosterShareActivity activity, String url) {
        this.activity = activity;
        this.imageUrl = url;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener keeps this task only to reach the activity and its views when the load
        // completes.
        activity.imageLoader.loadImage(this.imageUrl, new PosterImageLoadListener(this));
    }
}
