/*
 * Completion callback for the poster-mode QR image that PgShareController.loadData reads from
 * disk. It shows the bitmap in shareImage and keeps it as lastBitmap for later saves.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;

public class QrLoadListener implements ImageLoader.OnLoadCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgShareController owner;

    QrLoadListener(PgShareController pgShareController) {
        this.owner = pgShareController;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap, View loadView, String str, ImageLoadedParams imageLoadParam) {
        // A null bitmap from a failed load leaves the previous QR image and lastBitmap untouched.
        if (PatchProxy.proxy(new Object[]{bitmap, loadView, str, imageLoadParam}, this, changeQuickRedirect, false, 10625, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported || bitmap == null) {
            return;
        }
        this.owner.shareImage.setImageBitmap(bitmap);
        this.owner.lastBitmap = bitmap;
    }
}
