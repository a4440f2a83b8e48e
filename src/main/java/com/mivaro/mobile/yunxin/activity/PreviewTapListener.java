/*
 * Each tap on the zoomable preview flips AlbumPreviewActivity's loaded flag and shows or hides the
 * top and bottom bars together.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.view.zoom.PhotoViewAttacher;

public class PreviewTapListener implements PhotoViewAttacher.OnViewTapListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AlbumPreviewActivity activity;

    PreviewTapListener(AlbumPreviewActivity albumPreviewActivity) {
        this.activity = albumPreviewActivity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // A Robust patch that supports this method runs instead of the body.
        if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 13406, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Toggle the top and bottom bars on each tap
        if (this.activity.loaded) {
            ViewUtils.setVisibility(this.activity.topLayout, View.VISIBLE);
            ViewUtils.setVisibility(this.activity.bottomLayout, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(this.activity.topLayout, View.GONE);
            ViewUtils.setVisibility(this.activity.bottomLayout, View.GONE);
        }
        this.activity.loaded = !this.activity.loaded;
    }
}
