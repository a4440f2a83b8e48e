/*
 * Completion callback for an image load started for PgShareController. On success it shows the
 * bitmap in the owner's shareImage and posts message 145 to the owner's handler after 2000 ms; a
 * null bitmap shows an image-not-complete toast instead.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;

public class ShareImageLoadListener implements ImageLoader.OnLoadCompleteListener {


    final View view;

    final PgShareController owner;


    ShareImageLoadListener(PgShareController owner, View view) {
        this.owner = owner;
        this.view = view;
    }


    @Override
    public void onLoadComplete(Bitmap loadedImage, View view, String imageContentType,
                               ImageLoadedParams pararms) {
        if (loadedImage != null) {
            owner.shareImage.setImageBitmap(loadedImage);
            Message msg = new Message();
            msg.what = 145;
            // The field view, captured at construction, supplies the id for arg1; this.view is
            // needed because the callback parameter of the same name shadows it.
            msg.arg1 = this.view.getId();
            owner.handler.sendMessageDelayed(msg, 2000);
        } else {
            SuningToast.showMessage(owner.activity, owner.activity.getResources().getString(R.string.image_not_complete));
        }
    }
}
