/*
 * Shows one card image per ElementInfo in a RecyclerView. The list is the one handed to the
 * constructor. onCreateViewHolder inflates the card layout and has the ListItemSpacer fit it to
 * the parent's width. onBindViewHolder applies spacing by position and starts an asynchronous
 * image load. Each load carries a CardImageCallback that registers itself on the holder, so when a
 * recycled holder is bound again only its newest load may set the bitmap.
 */
package com.mivaro.mobile.microshop.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.popularize.share.ListItemSpacer;
import com.mivaro.mobile.microshop.team.model.HomeCmsBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;

public class TeamCardAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference from the constructor, not copied. Item count and binding read it directly.
     */
    private ArrayList<HomeCmsBean.ElementInfo> cards;
    private ListItemSpacer decorator = new ListItemSpacer();
    /**
     * One loader, built from the constructor's context, serves every bind.
     */
    private ImageLoader imageLoader;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((CardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TeamCardAdapter(Context context, ArrayList<HomeCmsBean.ElementInfo> cards) {
        imageLoader = new ImageLoader(context);
        this.context = context;
        this.cards = cards;
    }

    public CardViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_team_card_item, parent, false);
        decorator.fitWidth(parent, view);
        return new CardViewHolder(view);
    }

    public void bindCard(CardViewHolder holder, int position) {
        // Spacing depends on both the position and getItemCount(), so it is reapplied each time a
        // recycled view is bound.
        decorator.applyEdgeSpacing(holder.itemView, position, getItemCount());
        // The URL gets an http prefix first. An empty result clears the view's earlier image, drops
        // a load still running into it and returns without a load.
        String url = CommonUtil.ensureHttpPrefix(cards.get(position).getPicUrl());
        if (TextUtils.isEmpty(url)) {
            holder.imageCallback = null;
            holder.cardImage.setImageDrawable(null);
            return;
        }
        // The cache type is set on the shared loader before every load: memory plus SD card.
        imageLoader.setBitmapCacheType(ImageLoader.CacheType.MEMORY_SDCARD);
        // Constructing the callback stores it in holder.imageCallback. It replaces the callback of
        // any earlier load for this holder, which then finds a different callback and skips its
        // bitmap.
        imageLoader.loadImage(url,
                new CardImageCallback(this, holder));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cardImage;
        /** The callback of the latest load into cardImage; an older load finds another one here. */
        CardImageCallback imageCallback;

        public CardViewHolder(View view) {
            super(view);
            cardImage = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
