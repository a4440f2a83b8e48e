/*
 * A list adapter shows each FloorItemGoodBean as an item_meiribitui row with an image, a name, a
 * price and an optional commission. A tap opens the product only when the item is on sale.
 * getCount and getItem read the caller's list directly. getView recycles rows through a ViewHolder
 * stored in the view tag. One ImageLoader serves the whole adapter, and the IntentRouter is
 * created on the first tap.
 */
package com.mivaro.mobile.grouper.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;

import java.util.List;

public class BituiAdapter extends BaseAdapter {
    /**
     * Kept as the caller's reference; a null list makes getCount throw NullPointerException.
     */
    List<FloorItemGoodBean> productList;
    Context mContext;
    IntentRouter intent;
    ImageLoader imageLoader;
    public static ChangeQuickRedirect changeQuickRedirect;

	public BituiAdapter(Context context, List<FloorItemGoodBean> list) {
        productList = list;
        mContext = context;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5185, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return productList.size();
    }

    @Override
    public FloorItemGoodBean getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5186, new Class[]{Integer.TYPE}, FloorItemGoodBean.class);
        if (result.isSupported) {
            return (FloorItemGoodBean) result.result;
        }
        return productList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 5187, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder viewHolder;
        // A new row is inflated against the parent without attaching it, and its lookups are
        // cached in the tag; recycled rows reuse the cached holder.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_meiribitui, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) view.findViewById(R.id.img);
            viewHolder.iv_sold_out = (ImageView) view.findViewById(R.id.iv_sold_out);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.price = (TextView) view.findViewById(R.id.price);
            viewHolder.yongjin = (TextView) view.findViewById(R.id.yongjin);
            viewHolder.bg = view.findViewById(R.id.bg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final FloorItemGoodBean item = getItem(i);
        if (item != null) {
            String str = item.getImgUrl();
            // Only .jpg URLs get the size suffix: "a.jpg" becomes "a.jpg_200w_200h_4e", and other
            // URLs load unchanged; a null URL throws NullPointerException here.
            if (item.getImgUrl().endsWith(".jpg")) {
                str = item.getImgUrl() + "_200w_200h_4e";
            }
            imageLoader.loadImage(str, viewHolder.img, R.drawable.default_background_small);
            viewHolder.name.setText(item.getCommodityName());
            viewHolder.price.setText("¥" + item.getCommodityPrice());
            // Both branches set visibility, so a recycled row never keeps a stale commission;
            // INVISIBLE still keeps the view's space in the layout.
            if (!TextUtils.isEmpty(item.getCommission())) {
                viewHolder.yongjin.setText("赚¥" + item.getCommission());
                viewHolder.yongjin.setVisibility(View.VISIBLE);
            } else {
                viewHolder.yongjin.setVisibility(View.INVISIBLE);
            }
            // Each bind replaces the row's listener with one that captures this position's item,
            // so recycled rows open the right product.
            viewHolder.bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5188, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The router is created once and shared by all rows.
                    if (intent == null) {
                        intent = new IntentRouter(mContext);
                    }
                    if (item.getIsSale() == 1) {
                        intent.openSmallShopCommodity(item.getCommodityCode());
                    }
                }
            });
            // For items not on sale, this overwrites the price set above with "暂不销售"; the click
            // handler also does nothing for them.
            if (item.getIsSale() != 1) {
                viewHolder.price.setText("暂不销售");
            }
        }
        return view;
    }

    /**
     * Caches the findViewById results so recycled rows skip the lookups.
     */
    class ViewHolder {
        View bg;
        ImageView img;
        ImageView iv_sold_out;
        TextView name;
        TextView price;
        TextView yongjin;
    }
}
