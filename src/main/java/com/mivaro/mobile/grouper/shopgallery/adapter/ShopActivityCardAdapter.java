/*
 * Binds a list of activity template images to card views in a RecyclerView. Each card is sized
 * against its parent through ListItemSpacer when created, spaced by position when bound, and
 * filled asynchronously by ImageLoader from the item's template URL. The formatted URL is stored
 * as the image view's tag, so a load that finishes after the holder has been rebound to another
 * item is ignored.
 */
package com.mivaro.mobile.grouper.shopgallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.shopgallery.bean.ShopGalleryBean;
import com.mivaro.mobile.microshop.popularize.share.ListItemSpacer;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.List;

public class ShopActivityCardAdapter extends RecyclerView.Adapter<ShopActivityCardAdapter.ViewHolder> {

    /**
     * Hot-patch hook read by every PatchProxy.proxy call below; when a patch reports isSupported,
     * the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ImageLoader mImageLoader;
    private List<ShopGalleryBean.DataBean.ActivityBean> posterShareList;
    /**
     * Used in onCreateViewHolder to size a new card and in onBindViewHolder to space a card by its
     * position and the item count.
     */
    private ListItemSpacer mCardAdapterHelper = new ListItemSpacer();

    /**
     * The list is read on every bind and count, so a null list would throw on the first
     * getItemCount.
     */
    public ShopActivityCardAdapter(Context context, List<ShopGalleryBean.DataBean.ActivityBean> templateImgList) {
        mImageLoader = new ImageLoader(context);
        mContext = context;
        posterShareList = templateImgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A supported patch supplies the holder directly, and no layout is inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6002, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_item, parent, false);
        // The card is inflated without attaching it to the parent, and it is sized against that
        // parent before being wrapped in a holder.
        mCardAdapterHelper.fitWidth(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6003, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Spacing is applied on every bind because a recycled card can move to a new position; the
        // total count is passed along with the position.
        mCardAdapterHelper.applyEdgeSpacing(holder.itemView, position, getItemCount());
        final String logoUrl = CommonUtil.ensureHttpPrefix(posterShareList.get(position).getTemplateImgUrl());
        // The tag is set before the empty check, so even a cleared card carries the URL of the
        // item it now shows, and this is what the load callback compares against.
        holder.mImageView.setTag(logoUrl);
        // If the formatted URL is empty, no load starts and the holder's image view is cleared.
        if (TextUtils.isEmpty(logoUrl)) {
            holder.mImageView.setImageDrawable(null);
            return;
        }
        // The cache type is set on the shared loader on every bind, before each load request.
        mImageLoader.setBitmapCacheType(ImageLoader.CacheType.MEMORY_SDCARD);
        mImageLoader.loadImage(logoUrl, new ImageLoader.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(Bitmap loadedImage, View view, String imageUrl, ImageLoadedParams loadedParams) {
                if (PatchProxy.proxy(new Object[]{loadedImage, view, imageUrl, loadedParams}, this, changeQuickRedirect, false, 6005, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: a holder bound to URL A and rebound to URL B before A finishes now
                // carries tag B, so A's bitmap is dropped here instead of overwriting B's card.
                if (!logoUrl.equals(holder.mImageView.getTag())) {
                    return;
                }
                holder.mImageView.setImageBitmap(loadedImage);
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6004, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Otherwise the count is the current size of the list passed to the constructor.
        return posterShareList.size();
    }

    /**
     * Holds the card's single image view, looked up once when the holder is created, so binding
     * does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.imageView);
        }

    }
}
