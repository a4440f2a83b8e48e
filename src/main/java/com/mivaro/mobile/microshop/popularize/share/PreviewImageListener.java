/*
 * Callback for a preview image load. When the load succeeds, it shows the bitmap, posts message
 * 145 to the presenter's handler two seconds later and requests a share link with source "2".
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;

public class PreviewImageListener implements ImageLoader.OnLoadCompleteListener {
    final SharePresenter owner;
    final View view;

    PreviewImageListener(SharePresenter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onLoadComplete(Bitmap response, View view, String imageUrl,
                               ImageLoadedParams params) {
        if (response != null) {
            owner.shareImage.setImageBitmap(response);
            android.os.Message msgql = new android.os.Message();
            msgql.what = 145;
            // This uses the stored view's id rather than the callback's view argument, so the
            // handler knows which button started the share.
            msgql.arg1 = this.view.getId();
            owner.handler.sendMessageDelayed(msgql, 2000L);
            owner.requestShareLink("2");
        }
    }
}
