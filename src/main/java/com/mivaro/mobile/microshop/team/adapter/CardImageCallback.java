package com.mivaro.mobile.microshop.team.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;

/**
 * Puts the loaded bitmap into the holder captured when the load began, unless that holder has
 * since been bound again. The view passed to the callback is ignored.
 */
public class CardImageCallback implements ImageLoader.OnLoadCompleteListener{
    final TeamCardAdapter adapter;
    final TeamCardAdapter.CardViewHolder holder;

    CardImageCallback(TeamCardAdapter adapter, TeamCardAdapter.CardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        holder.imageCallback = this;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap, View view, String s, ImageLoadedParams imageLoadedParams) {
        if (holder.imageCallback == this) {
            holder.cardImage.setImageBitmap(bitmap);
        }
    }
}
