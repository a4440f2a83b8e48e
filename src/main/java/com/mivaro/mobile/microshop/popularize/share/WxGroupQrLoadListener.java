/*
 * Completion callback for the poster-mode weixin group share in ProductShareCreator. When the QR
 * file loads, it is shown in shareImage, message 145 with the tapped button's id is posted after
 * 2000 ms, and channel "2" is requested; a null bitmap does nothing.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;

public class WxGroupQrLoadListener implements ImageLoader.OnLoadCompleteListener {

    final ProductShareCreator owner;

    final View view;

    WxGroupQrLoadListener(ProductShareCreator owner, View view) {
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
            // this.view is the tapped button passed in at construction; the parameter of the same
            // name is the load target and shadows it.
            msg.arg1 = this.view.getId();
            owner.handler.sendMessageDelayed(msg, 2000);
            owner.requestShareLink("2");
        }
    }
}
