/*
 * Load callback for the head image in ShareShopActivity. Once the image loads it recaptures the
 * share template through createShareBitmap and shows the result in shopImage, so the preview
 * includes the loaded picture.
 */
package com.mivaro.mobile.microshop.microshop.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class ShareShopImageListener implements LoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLoadCompleted(View view, ImageInfo image) {
        if (PatchProxy.proxy(new Object[]{view, image}, this, changeQuickRedirect, false, 9847, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap shareBitmap = activity.createShareBitmap();
        // A null capture means no template was inflated, and the current preview is kept.
        if (shareBitmap != null) {
            activity.shopImage.setImageBitmap(shareBitmap);
        }
    }

    final ShareShopActivity activity;

    ShareShopImageListener(ShareShopActivity activity) {
        this.activity = activity;
    }
}
