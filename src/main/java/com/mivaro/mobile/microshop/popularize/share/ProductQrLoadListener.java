/*
 * Handles the disk load of the poster QR file that ProductShareCreator.loadData starts. A non-null
 * bitmap is stored in the owner's qrBitmap and shown in its shareImage; a null result is ignored
 * and leaves both unchanged.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;

public class ProductQrLoadListener implements ImageLoader.OnLoadCompleteListener {

    final ProductShareCreator owner;

    ProductQrLoadListener(ProductShareCreator owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(Bitmap loadedImage, View view, String imageContentType,
                               ImageLoadedParams pararms) {
        if (loadedImage != null) {
            owner.qrBitmap = loadedImage;
            owner.shareImage.setImageBitmap(loadedImage);
        }
    }
}
