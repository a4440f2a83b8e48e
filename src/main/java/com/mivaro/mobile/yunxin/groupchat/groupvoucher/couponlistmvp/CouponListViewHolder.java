/*
 * Holds the four TextViews of one coupon row, found once when the row is inflated so that bindItem
 * can set text without searching the view tree again. bindItem fills priceView, typeView and
 * promotionLabelView, while seeClickView is only looked up here.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.groupchat.R;

public class CouponListViewHolder extends RecyclerView.ViewHolder {
    public TextView priceView;
    public TextView promotionLabelView;
    public TextView seeClickView;
    public TextView typeView;

    public CouponListViewHolder(View itemView) {
        super(itemView);
        this.priceView = (TextView) itemView.findViewById(R.id.item_coupon_list_price);
        this.typeView = (TextView) itemView.findViewById(R.id.item_coupon_list_type);
        this.promotionLabelView = (TextView) itemView.findViewById(R.id.item_coupon_list_promotionLabel);
        this.seeClickView = (TextView) itemView.findViewById(R.id.item_coupon_list_see_click);
    }
}
