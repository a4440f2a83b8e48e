/*
 * Sets the preview for the PgShareBean card once the product image has finished loading.
 * fillPgShare hands it to ImageLoader, and on completion it captures the card through
 * createShareBitmap and shows the result in the fragment's image view. None of the callback's
 * arguments are used.
 */
package com.mivaro.mobile.microshop.custom.picbrowser;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;

/**
 * 用于在商品图片下载完后再调用setImageBitmap
 * 防止第一次出现商品图片为空的情况
 */
public class PgShareLoadListener implements ImageLoader.OnLoadCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ImageDetailFragment owner;

    PgShareLoadListener(final ImageDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap, View view, String url, ImageLoadedParams params) {
        // A supported PatchProxy result skips the capture entirely.
        if (PatchProxy.proxy(new Object[]{bitmap, view, url, params}, this, changeQuickRedirect, false, 8570, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the only place where the preview for that card is set, because fillPgShare makes
        // no capture of its own. The call also replaces the fragment's stored share bitmap.
        owner.imageView.setImageBitmap(owner.createShareBitmap());
    }
}
