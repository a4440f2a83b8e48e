/*
 * RecyclerView adapter that shows each poster card's template image. Creating a card inflates the
 * layout and passes it through ListItemSpacer.fitWidth with its parent. Binding reapplies edge
 * spacing for the position, then loads the template URL with the adapter's own ImageLoader into a
 * CardImageLoadListener. Each holder remembers the listener of its latest load, which lets a
 * recycled card ignore results meant for a card it showed earlier.
 */
package com.mivaro.mobile.microshop.popularize.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.popularize.bean.PosterShareListBean;
import com.mivaro.mobile.microshop.popularize.share.ListItemSpacer;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;

public class ShareCardAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept by reference, not copied. getItemCount and bindCard read it directly, so it must not be
     * null.
     */
    private ArrayList<PosterShareListBean.PosterShareItemBean> cards;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * A single spacer instance serves both card creation (fitWidth) and every bind
     * (applyEdgeSpacing).
     */
    private ListItemSpacer cardBinder = new ListItemSpacer();

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((ShareCardViewHolder) holder, position);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCard(parent, viewType);
    }

    public ShareCardAdapter(Context context, ArrayList<PosterShareListBean.PosterShareItemBean> cards) {
        // Each adapter creates its own ImageLoader, and bindCard sets its cache type before every
        // request.
        this.imageLoader = new ImageLoader(context);
        this.context = context;
        this.cards = cards;
    }

    public class ShareCardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        /** The listener of the latest load into image; an older load finds another one here. */
        CardImageLoadListener imageLoadListener;

        public ShareCardViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10554, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.cards.size();
    }

    public ShareCardViewHolder createCard(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 10552, new Class[]{ViewGroup.class, Integer.TYPE}, ShareCardViewHolder.class);
        if (result.isSupported) {
            return (ShareCardViewHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_item, parent, false);
        this.cardBinder.fitWidth(parent, view);
        return new ShareCardViewHolder(view);
    }

    public void bindCard(ShareCardViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10553, new Class[]{ShareCardViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Spacing is reapplied on every bind, because a recycled itemView may still carry the
        // spacing set for another position; the position and the current item count are passed in.
        this.cardBinder.applyEdgeSpacing(holder.itemView, position, getItemCount());
        // ensureHttpPrefix runs before the emptiness check, so the check sees its result rather
        // than the raw template URL.
        String url = CommonUtil.ensureHttpPrefix(this.cards.get(position).getTemplateImgUrl());
        // An empty URL skips loading, clears the ImageView and drops an earlier load into it.
        if (TextUtils.isEmpty(url)) {
            holder.imageLoadListener = null;
            holder.image.setImageDrawable(null);
            return;
        }
        // Loads use memory plus SD-card caching. The setting is made on the adapter's loader
        // before each request.
        this.imageLoader.setBitmapCacheType(ImageLoader.CacheType.MEMORY_SDCARD);
        // Constructing the listener registers it on the holder. This load therefore supersedes any
        // load still running for the holder's previous card.
        this.imageLoader.loadImage(url, new CardImageLoadListener(this, holder));
    }
}
