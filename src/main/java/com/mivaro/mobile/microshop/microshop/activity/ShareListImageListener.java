/*
 * Image-load callback for ShareListActivity that, on each completed load, rebuilds the activity's
 * content bitmap through refreshContentBitmap and shows it in shareImageView. Unlike
 * ShareImageListener it keeps no URL and does not check whether the load produced a drawable.
 */
package com.mivaro.mobile.microshop.microshop.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class ShareListImageListener implements LoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLoadCompleted(View view, ImageInfo image) {
        if (PatchProxy.proxy(new Object[]{view, image}, this, changeQuickRedirect, false, 9828, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.shareImageView.setImageBitmap(activity.refreshContentBitmap());
    }

    final ShareListActivity activity;

    ShareListImageListener(ShareListActivity activity) {
        this.activity = activity;
    }
}
