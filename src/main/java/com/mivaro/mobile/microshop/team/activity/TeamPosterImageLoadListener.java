/*
 * Receives the result of a poster image load started by TeamPosterLoadRunnable, blurs it and
 * cross-fades it into the share activity's blurView as the page background. The listener reaches
 * the activity through the runnable that created it.
 */
package com.mivaro.mobile.microshop.team.activity;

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

public class TeamPosterImageLoadListener implements ImageLoader.OnLoadCompleteListener {
    public static ChangeQuickRedirect patchRedirect;
    final TeamPosterLoadRunnable loadRunnable;

    TeamPosterImageLoadListener(TeamPosterLoadRunnable runnable) {
        this.loadRunnable = runnable;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap, View v, String url, ImageLoadedParams params) {
        if (PatchProxy.proxy(new Object[]{bitmap, v, url, params}, this, patchRedirect, false, 10977,
                new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported)
            return;

        // A failed load arrives as a null bitmap. The bundled default image is decoded in its
        // place, so the background still changes.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(loadRunnable.activity.getResources(), R.mipmap.icon_default_img);
        }
        // The blurred copy is built with blurView's context and 15 passed to BitmapBlur.blur, then
        // faded in over the current image.
        ImageViewUtils.crossFadeImage(loadRunnable.activity.blurView, BitmapBlur.blur(loadRunnable.activity.blurView.getContext(), bitmap, 15));
    }
}
