/*
 * Binds one commodity from a search result into a row of the search result layout, and opens the
 * detail screen when a row that is on sale is tapped. Each bind first runs initView to look up the
 * row's views and store them in fields. It then fills in the picture, name, monthly sales,
 * commission and price from the QueryCommodityBean.Commodity held by the cell. An isSale value of
 * "0" marks the item as sold out: it shows the sold-out image, hides price and commission, and
 * makes taps do nothing.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.activity.SSCommodityDetailActivity;
import com.mivaro.mobile.smallshop.adapter.base.RecycleBaseCell;
import com.mivaro.mobile.smallshop.model.QueryCommodityBean;
import com.mivaro.mobile.smallshop.util.Utils;

/**
 * 搜索结果适配器
 */
public class SmallShopSearchResultAdapter extends RecycleBaseCell<QueryCommodityBean.Commodity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View references filled in by initView from the holder of the latest bind; they point at that
     * holder's row only after initView has run for it.
     */
    private ImageView mIvGoodIcon, mIvShare, mIvGoodSoldOut;
    private TextView mTvGoodName, mTvGoodSale, mTvGoodPrice, mTvGoodCommision;
    private LinearLayout mLlOutside;
    private int mCount;


    public SmallShopSearchResultAdapter(Activity context, QueryCommodityBean.Commodity data,int count) {
        super(data);
        mContext = context;
        mCount =count;

    }
    @Override
    public void initResource() {

    }
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public RecycleBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,new Integer(viewType)},this,changeQuickRedirect,false,12099,new Class[]{ViewGroup.class,Integer.TYPE},RecycleBaseViewHolder.class);
        if(result.isSupported){
            return (RecycleBaseViewHolder) result.result;
        }
        return new RecycleBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ss_goods_search_result_item,parent,false));
    }

    /**
     * Looks up each child view by id in holder.itemView and stores it in the fields, replacing any
     * references kept from an earlier holder.
     */
    private void initView(RecycleBaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12100, new Class[]{RecycleBaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        mLlOutside = (LinearLayout) holder.itemView.findViewById(R.id.ss_goods_search_result_item_outside_ll);
        mIvGoodIcon = (ImageView) holder.itemView.findViewById(R.id.ss_goods_search_result_item_iv);
        mIvGoodSoldOut=(ImageView) holder.itemView.findViewById(R.id.ss_goods_search_result_sold_out);
        mTvGoodName = (TextView) holder.itemView.findViewById(R.id.ss_goods_search_result_item_name);
        mTvGoodSale = (TextView) holder.itemView.findViewById(R.id.ss_goods_search_result_item_sale);
        mTvGoodPrice = (TextView) holder.itemView.findViewById(R.id.ss_goods_search_result_item_price);
        mTvGoodCommision = (TextView) holder.itemView.findViewById(R.id.ss_goods_search_result_item_commision);
        mIvShare = (ImageView) holder.itemView.findViewById(R.id.ss_goods_search_result_item_share);
    }

    @Override
    public void onBindViewHolder(RecycleBaseViewHolder holder, int position) {

        if(PatchProxy.proxy(new Object[]{holder,new Integer(position)},this,changeQuickRedirect,false,12101,new Class[]{RecycleBaseViewHolder.class,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // initView runs before the data check so the fields point at this holder's views; every
        // later step writes through those fields.
        initView(holder);
        // A null item fails instanceof and returns after the lookups, leaving the row's earlier
        // contents in place.
        if(!(mData instanceof QueryCommodityBean.Commodity)) return;
        // This final local copy shadows the field so the click listener below can read the item.
        final QueryCommodityBean.Commodity mData=this.mData;
        // With no picture URL, the bundled error drawable is loaded through its resource URI;
        // neither branch here passes a placeholder.
        if(!TextUtils.isEmpty(mData.getPicUrl())){
            Meteor.with(mContext).loadImage(mData.getPicUrl(), mIvGoodIcon);
        }else {
            Meteor.with(mContext).loadImage(Utils.getUriFromDrawableRes(mContext, R.drawable.ss_icon_error_img).toString(), mIvGoodIcon);
        }

        mTvGoodName.setText(mData.getCommodityName());
        // Monthly sales is an int here, so an item with zero sales still shows a count of 0;
        // commission and price strings are shown after their prefixes exactly as returned.
        mTvGoodSale.setText("已售"+Integer.toString(mData.getMonthlySales())+"件");
        mTvGoodCommision.setText("赚"+mData.getCommission());
        mTvGoodPrice.setText("¥"+mData.getCommodityPrice());
        final String isSale = mData.getIsSale();
        // Both branches set all three views because rows are recycled; otherwise a row reused from
        // a sold-out item would keep price and commission hidden.
        if("0".equals(isSale)){
            mIvGoodSoldOut.setVisibility(View.VISIBLE);
            mTvGoodPrice.setVisibility(View.GONE);
            mTvGoodCommision.setVisibility(View.GONE);
        }else{
            mIvGoodSoldOut.setVisibility(View.GONE);
            mTvGoodPrice.setVisibility(View.VISIBLE);
            mTvGoodCommision.setVisibility(View.VISIBLE);
        }
        // The listener is attached to the outer layout, so a tap anywhere on the row counts;
        // isSale and mData are captured from this bind.
        mLlOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12102, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A sold-out item swallows the tap without opening anything.
                if("0".equals(isSale)){
                    return;
                }
                // No commodity code check is made here; the shop, commodity and supplier codes are
                // passed as the detail_ extras.
                Intent intent =new Intent(mContext,SSCommodityDetailActivity.class);
                intent.putExtra("detail_shopcode",mData.getShopCode());
                intent.putExtra("detail_commoditycode",mData.getCommodityCode());
                intent.putExtra("detail_suppliercode",mData.getSupplierCode());
                mContext.startActivity(intent);
            }
        });

    }
}
