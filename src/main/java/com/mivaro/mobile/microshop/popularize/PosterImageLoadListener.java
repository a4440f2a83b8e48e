/*
 * Receives the result of a poster image load, blurs it and cross-fades the blurred bitmap into the
 * activity's blurView, so the background follows the poster image. It reaches the activity through
 * the PosterImageLoadTask that started the load.
 */
package com.mivaro.mobile.microshop.popularize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.popularize.utils.BitmapBlur;
import com.mivaro.mobile.microshop.popularize.utils.ImageViewUtils;

public class PosterImageLoadListener implements ImageLoader.OnLoadCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PosterImageLoadTask task;

    PosterImageLoadListener(PosterImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap, View view, String imageUrl, ImageLoadedParams imageLoadedParams) {
        if (PatchProxy.proxy(new Object[]{bitmap, view, imageUrl, imageLoadedParams}, this, changeQuickRedirect, false, 10481, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bm = bitmap;
        // A failed load arrives as a null bitmap. The bundled default image is then decoded, so
        // the background still gets a blurred picture instead of passing null to the blur step.
        if (bitmap == null) {
            bm = BitmapFactory.decodeResource(task.activity.getResources(), R.mipmap.icon_default_img);
        }
        Bitmap blurBitmap = BitmapBlur.blur(task.activity.blurView.getContext(), bm, 15);
        // The cross-fade replaces whatever blurView showed before, so the newest completed load
        // decides the background.
        ImageViewUtils.crossFadeImage(task.activity.blurView, blurBitmap);
    }
}
