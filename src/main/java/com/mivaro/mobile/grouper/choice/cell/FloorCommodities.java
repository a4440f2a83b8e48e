/*
 * Shows one product card and opens that product when the card is tapped. onBindViewHolder wraps
 * the item view in a ProductCommoditiesHolder and has dealItem fill the image, title, commission,
 * sales and price. It then sets a click listener that opens either a commodity page or a group-buy
 * page. Group-buy sales counts come from the HomeDataManager's sales map, keyed by commodity code,
 * and fall back to zero. Each method first calls PatchProxy.proxy and skips its own body when the
 * result's isSupported is true.
 */
package com.mivaro.mobile.grouper.choice.cell;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choice.bean.ChoiceItemGoodBean;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.PgSalesBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class FloorCommodities extends BaseCell<BaseBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int floorNum;

    /**
     * Created on the first click and then reused by later clicks on any card bound by this cell.
     */
    IntentRouter intent;
    /**
     * May be null; dealItem checks it before reading the group-buy sales map.
     */
    private HomeDataManager homeProductController;
    private int mCount;

    public FloorCommodities(Activity context, ImageLoader imageLoader, BaseBean mData, HomeDataManager homeProductManager, int mCount, CellAdapter<BaseCell> mAdapter) {
        super(mData);
        this.mContext = context;
        this.mImageLoader = imageLoader;
        this.mCount = mCount;
        this.mAdapter = mAdapter;
        this.homeProductController = homeProductManager;
    }

    @Override
    public int getItemType() {
        // The view type is just the count times 1000; for example, count 3 gives 3000, with no
        // type offset added as FloorBanner does.
        return mCount * 1000;
    }

    @Override
    public void initResource() {

    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4486, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        } else {
            // Inflated without attaching, because the RecyclerView attaches the view itself.
            return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.choice_floor_goods, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4487, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // A cell whose data is not a ChoiceItemGoodBean removes itself instead of drawing an
            // empty card.
            if (!(this.mData instanceof ChoiceItemGoodBean)) {
                removeCurrentCell(this);
                return;
            }
            // A new holder is built on each bind, so the findViewById lookups run again every
            // time.
            final ProductCommoditiesHolder productHolder = new ProductCommoditiesHolder(holder.itemView);
            final ChoiceItemGoodBean mData = (ChoiceItemGoodBean) this.mData;

            if (mData == null) {
                removeCurrentCell(this);
                return;
            }
            dealItem(mData, productHolder, position);

            // The listener captures this bind's data and position, and rebinding replaces it, so a
            // recycled view never opens a stale item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4490, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        if (intent == null) {
                            intent = new IntentRouter(mContext);
                        }
                        // Regular goods get a bundle with codes, activity, position and fromFlag
                        // 210; group-buy goods open by their group-buy action id and activity id
                        // only.
                        if (!mData.isPgGood()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("commodityCode", mData.getCommodityCode());
                            bundle.putString("supplierCode", mData.getSupplierCode());
                            bundle.putInt("fromFlag", 210);
                            bundle.putInt("position", position);
                            bundle.putString("activityId", mData.getActivityId());
                            intent.openCommodity(bundle);
                        } else {
                            intent.openPinGouPage(mData.getPgActionId(), mData.getActivityId());
                        }
                    }
                }
            });

        }
    }

    /**
     * Fills the card's views from the bean in a fixed order, and the group-buy branch must come
     * after the regular sales text so that it can overwrite it.
     */
    private void dealItem(ChoiceItemGoodBean mData, ProductCommoditiesHolder productHolder, int position) {
        if (PatchProxy.proxy(new Object[]{mData, productHolder, new Integer(position)}, this, changeQuickRedirect, false, 4488, new Class[]{ChoiceItemGoodBean.class, ProductCommoditiesHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            String imgUrl;
            // An explicit image URL wins; otherwise one is built from the commodity code, supplier
            // code and image version.
            if (!TextUtils.isEmpty(mData.getImgUrl())) {
                imgUrl = mData.getImgUrl();
            } else {
                imgUrl = ImageUrlBuilder.buildImgMoreURI(mData.getCommodityCode(), mData.getSupplierCode(), 1, 200, mData.getImgVersion());

            }
            // Loads the image asynchronously and shows the default icon until it arrives or when
            // loading fails.
            Meteor.with(mContext).loadImage(imgUrl, productHolder.imgProduct, R.mipmap.icon_default_img);
            productHolder.tvName.setText(PriceSpanUtils.buildCommodityTitle(mContext, mData, false, false));
            if (TextUtils.isEmpty(mData.getCommissionPrice())) {
                // INVISIBLE rather than GONE keeps the commission space, so cards with and without
                // commission line up.
                productHolder.tvEarn.setVisibility(View.INVISIBLE);
            } else {
                productHolder.tvEarn.setVisibility(View.VISIBLE);
                productHolder.tvEarn.setText(mContext.getResources().getString(R.string.fragment_choice_item_good_earn) + mData.getCommissionPrice());
            }
            productHolder.tvSalesC.setText(mContext.getResources().getString(R.string.fragment_home_item_good_saled)
                    + CommonUtil.formatSalesCount(mData.getMonthlySales(), mContext));

            if (mData.isPgGood()) {
                // Every link in the chain is checked, because the controller or its map may be
                // absent or have no entry for this code.
                if (homeProductController != null && homeProductController.getPgSalesMap() != null && homeProductController.getPgSalesMap().get(mData.getCommodityCode()) != null) {
                    PgSalesBean.PgSalesItemBean item = homeProductController.getPgSalesMap().get(mData.getCommodityCode());
                    productHolder.tvSalesC.setText(new StringBuilder().append(mContext.getResources().
                            getString(R.string.fragment_home_item_good_pingou)).
                            append(CommonUtil.formatSalesCount(item.getSaledStore() + "", mContext)).toString());
                } else {
                    // With no sales entry, the group-buy label shows a count of "0" instead of
                    // keeping the monthly sales text.
                    productHolder.tvSalesC.setText(new StringBuilder().append(mContext.getResources().
                            getString(R.string.fragment_home_item_good_pingou)).
                            append(CommonUtil.formatSalesCount("0", mContext)).toString());
                }
            }

            showAfterPrice(mData.getCommodityPrice(), productHolder);
        }
    }

    /**
     * Inner class that keeps references to the card's views; the sold-out badge is not stored here
     * and is looked up in showAfterPrice.
     */
    class ProductCommoditiesHolder extends RecyclerView.ViewHolder {

        public ImageView imgProduct, share;
        public TextView tvName, tvSalesC, tvEarn, price;

        public ProductCommoditiesHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView.findViewById(R.id.iv_item_home_good);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_home_title);
            tvSalesC = (TextView) itemView.findViewById(R.id.tv_item_home_sales);
            tvEarn = (TextView) itemView.findViewById(R.id.tv_price_get);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            share = (ImageView) itemView.findViewById(R.id.iv_share);
        }
    }

    /**
     * Both branches set the badge, the price text and the share icon, so a recycled view never
     * keeps the state of its previous item.
     */
    private void showAfterPrice(String today, ProductCommoditiesHolder productHolder) {
        if (PatchProxy.proxy(new Object[]{today, productHolder}, this, changeQuickRedirect, false, 4489, new Class[]{String.class, ProductCommoditiesHolder.class}, Void.TYPE).isSupported) {
            return;
        } else if (CommonUtil.isEmptyOrZeroPrice(today)) {
            productHolder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.VISIBLE);
            productHolder.price.setText(mContext.getString(R.string.no_sale));
            productHolder.share.setImageResource(R.mipmap.choice_share_grey);
        } else {
            productHolder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.INVISIBLE);
            productHolder.price.setText(PriceSpanUtils.buildYuanPrice(mContext, today));
            productHolder.share.setImageResource(R.mipmap.choice_share);
        }
    }
}
