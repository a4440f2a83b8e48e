/*
 * A single tap anywhere on the zoomable image closes the pager by finishing its activity.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.view.zoom.PhotoViewAttacher;

public class ImageTapListener implements
        PhotoViewAttacher.OnViewTapListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final ImagePagerActivity activity;

    ImageTapListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // A patch that supports this method replaces the finish call.
        if (PatchProxy.proxy(new Object[]{view, x, y}, this,
                changeQuickRedirect, false, 13462, new Class[]{View.class,
                        float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tap position is ignored, so every tap location leads to the same exit.
        activity.finish();
    }

}
