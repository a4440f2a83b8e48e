/*
 * Binds one commodity from a category list into a row of the shop item layout and handles taps on
 * that row. Each instance holds a single CommListBeans item, plus the category position and banner
 * flag passed to the constructor. onCreateViewHolder inflates the row. onBindViewHolder fills in
 * the name, monthly sales, price, commission, sold-out overlay and picture, then installs a click
 * listener. A tap first records a click statistic whose code depends on the category position, the
 * banner flag and the row position. It then opens SSCommodityDetailActivity, unless the item is
 * sold out or has no commodity code.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.activity.SSCommodityDetailActivity;
import com.mivaro.mobile.smallshop.adapter.base.RecycleBaseCell;
import com.mivaro.mobile.smallshop.model.CommListBeans;
import com.mivaro.mobile.smallshop.util.Utils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ShopListItemAdapter extends RecycleBaseCell<CommListBeans> {
    /**
     * Field used by the Robust hot-patch library: each method passes it to PatchProxy.proxy, and
     * when the result reports isSupported, the patched behaviour replaces the method body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Category position compared with mCatePos when a tap is logged; only category 0 with the
     * banner shown uses the offset of 9 and the limit of 11 positions.
     */
    private final int FIRST_CAGETE_POS=0;
    int mCatePos;
    boolean isShowBanner;
    private int mCount;
    /**
     * isSale value that marks an item as sold out: it shows the overlay image and stops navigation
     * on tap.
     */
    private final String IS_NOT_SALE = "0";

    public ShopListItemAdapter(Activity context, CommListBeans data, int count,int pos,boolean isShow) {
        super(data);
        mContext = context;
        mCount = count;
        mCatePos=pos;
        isShowBanner=isShow;
    }

    @Override
    public void initResource() {

    }

    @Override
    public int getItemType() {
        return 11102;
    }

    @Override
    public RecycleBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12096, new Class[]{ViewGroup.class, Integer.TYPE}, RecycleBaseViewHolder.class);
        if (result.isSupported) {
            return (RecycleBaseViewHolder) result.result;
        }

        // The row is inflated without being attached, because RecyclerView attaches it to the
        // parent itself.
        return new RecycleBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ss_main_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecycleBaseViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 12097, new Class[]{RecycleBaseViewHolder.class, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // instanceof is false for null, so a cell without data returns here and leaves the
        // recycled row's previous contents in place.
        if (!(mData instanceof CommListBeans)) return;
        CommListBeans mData = this.mData;

        TextView nameText = (TextView) holder.itemView.findViewById(R.id.list_name);
        TextView desText = (TextView) holder.itemView.findViewById(R.id.list_des);
        TextView priceText = (TextView) holder.itemView.findViewById(R.id.list_price);
        TextView earnText = (TextView) holder.itemView.findViewById(R.id.list_earn);
        ImageView imgPic = (ImageView) holder.itemView.findViewById(R.id.list_img);
        ImageView defaultImg = (ImageView) holder.itemView.findViewById(R.id.list_img_default);
        nameText.setText(mData.getCommodityName());
        // Each text view is set in both branches because rows are recycled; an empty value clears
        // text left over from an earlier item.
        if (!TextUtils.isEmpty(mData.getMonthlySales())) {
            desText.setText("已售" + mData.getMonthlySales() + "件");
        } else {
            desText.setText("");
        }
        if (!TextUtils.isEmpty(mData.getCommodityPrice())) {
            // Html.fromHtml turns the entity text into the yen sign, which is placed before the
            // price string as given.
            priceText.setText(Html.fromHtml("&yen") + mData.getCommodityPrice());
        } else {
            priceText.setText("");
        }
        if (!TextUtils.isEmpty(mData.getCommission())) {
            earnText.setText("赚" + Html.fromHtml("&yen") + mData.getCommission());
        } else {
            earnText.setText("");
        }
        //是否售馨
        if(IS_NOT_SALE.equals(mData.getIsSale())){
            defaultImg.setVisibility(View.VISIBLE);
        }else{
            defaultImg.setVisibility(View.GONE);
        }

        // A picture URL is loaded with the small default background as a placeholder; with no URL,
        // the bundled error drawable is loaded by its resource URI.
        if (!TextUtils.isEmpty(mData.getPicUrl())) {
            Meteor.with(mContext).loadImage(mData.getPicUrl(), imgPic, R.drawable.default_background_small);
        } else {
            Meteor.with(mContext).loadImage(Utils.getUriFromDrawableRes(mContext, R.drawable.ss_icon_error_img).toString(), imgPic);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12098, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The statistics code is the prefix 13000 followed by mCatePos + 3, plus a number
                // taken from the row position. Category 0 with the banner at position 2 gives
                // ("130003", 11); category 1 at position 0 gives ("130004", 10). Both branches
                // stop at 19 (position 10 + 9 or 9 + 10), so taps on later rows record nothing.
                if (mCatePos == FIRST_CAGETE_POS && isShowBanner) {
                    if (position < 11)
                        StatisticsTools.setClickEvent(Utils.getThreeBitString("13000" + String.valueOf(mCatePos + 3), position + 9));
                } else {
                    if (position < 10)
                        StatisticsTools.setClickEvent(Utils.getThreeBitString("13000" + String.valueOf(mCatePos + 3), position + 10));
                }
                // The statistic is recorded before this check, so taps on sold-out items are still
                // counted even though they do not navigate.
                if(IS_NOT_SALE.equals(mData.getIsSale())){
                    //若为售馨的话，点击时不跳转
                    return;
                }
                // Without a commodity code nothing opens; the shop, supplier and commodity codes
                // are passed as extras under the detail_ keys.
                if (!TextUtils.isEmpty(mData.getCommodityCode())) {
                    Intent intent = new Intent(mContext, SSCommodityDetailActivity.class);
                    intent.putExtra("detail_shopcode", mData.getShopCode());
                    intent.putExtra("detail_suppliercode", mData.getSupplierCode());
                    intent.putExtra("detail_commoditycode", mData.getCommodityCode());
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
