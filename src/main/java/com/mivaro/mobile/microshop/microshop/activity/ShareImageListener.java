/*
 * Image-load callback bound to one URL. When a load completes it rebuilds ShareListActivity's
 * content bitmap through refreshContentBitmap and shows it in shareImageView, whatever the load
 * produced. It then records the URL in the activity's imagePaths, but only if the load yielded a
 * drawable.
 */
package com.mivaro.mobile.microshop.microshop.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class ShareImageListener implements LoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLoadCompleted(View view, ImageInfo image) {
        if (PatchProxy.proxy(new Object[]{view, image}, this, changeQuickRedirect, false, 9830, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.shareImageView.setImageBitmap(activity.refreshContentBitmap());

        // remember the url once its image has loaded
        if (image != null && image.drawable != null && !activity.imagePaths.contains(imageUrl)) {
            activity.imagePaths.add(imageUrl);
        }
    }

    final ShareListActivity activity;
    final String imageUrl;

    ShareImageListener(ShareListActivity activity, String url) {
        this.activity = activity;
        this.imageUrl = url;
    }
}
