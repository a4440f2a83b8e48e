/*
 * Caches the child views of one goods row so a RecyclerView adapter can bind item data without
 * repeating view lookups. The constructor resolves every field once from the inflated row, and the
 * fields stay public so the adapter can set them directly.
 */
package com.mivaro.mobile.microshop.microshop.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.views.TicketProgressView;

/**
 * 微店商品ViewHolder
 */
public class GoodsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Every field below is null if the inflated layout lacks the matching id, because findViewById
     * returns null rather than throwing.
     */
    public CheckBox checkBox;
    public ImageView goodsImage;
    public ImageView shareImage;
    public TextView titleText;
    public TextView salesText;
    /**
     * now price
     */
    public TextView nowPriceText;
    public RelativeLayout resultLayout;
    /**
     * after price
     */
    public TextView afterPriceText;
    public TextView earnedText;
    /**
     * ticket price
     */
    public TextView ticketPriceText;
    public TicketProgressView progressView;

    /**
     * Expects the view inflated from the row layout that holds all the micro_item ids. A view of
     * another type under one of those ids would make its cast throw ClassCastException.
     */
    public GoodsViewHolder(View view) {
        super(view);
        goodsImage = (ImageView) view.findViewById(R.id.micro_item_good_img);
        checkBox = (CheckBox) view.findViewById(R.id.micro_item_good_button);
        titleText = (TextView) view.findViewById(R.id.micro_item_good_title);
        salesText = (TextView) view.findViewById(R.id.micro_item_goods_sales);
        nowPriceText = (TextView) view.findViewById(R.id.micro_item_goods_now_price);
        resultLayout = (RelativeLayout) view.findViewById(R.id.micro_item_home_result_layout);
        afterPriceText = (TextView) view.findViewById(R.id.micro_item_goods_after_price);
        earnedText = (TextView) view.findViewById(R.id.micro_item_good_earned);
        ticketPriceText = (TextView) view.findViewById(R.id.micro_item_ticket_price);
        progressView = (TicketProgressView) view.findViewById(R.id.micro_item_goods_result);
        shareImage = (ImageView) view.findViewById(R.id.micro_item_goods_share);
    }
}
