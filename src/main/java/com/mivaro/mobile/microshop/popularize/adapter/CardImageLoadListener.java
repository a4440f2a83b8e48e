/*
 * Completion callback for a share card's template image. The constructor registers the listener on
 * its holder so that a later bind replaces it, and onLoadComplete checks that registration before
 * touching the ImageView.
 */
package com.mivaro.mobile.microshop.popularize.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;

/**
 * Writes the loaded bitmap, including null, into the holder captured when the card was bound,
 * unless that holder has since been bound again.
 */
public class CardImageLoadListener implements ImageLoader.OnLoadCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShareCardAdapter adapter;
    final ShareCardAdapter.ShareCardViewHolder holder;

    CardImageLoadListener(ShareCardAdapter adapter, ShareCardAdapter.ShareCardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        // The listener is built inside bindCard, so registering here marks it as the holder's
        // latest load. Any earlier listener on the same holder then fails the check in
        // onLoadComplete.
        holder.imageLoadListener = this;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap, View view, String url, ImageLoadedParams originalParams) {
        if (PatchProxy.proxy(new Object[]{bitmap, view, url, originalParams}, this, changeQuickRedirect, false, 10555, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // A holder that was rebound to another card, or cleared for an empty URL, no longer points
        // here. A late result for the old card is therefore dropped instead of showing the wrong
        // image.
        if (this.holder.imageLoadListener != this) {
            return;
        }
        this.holder.image.setImageBitmap(bitmap);
    }
}
