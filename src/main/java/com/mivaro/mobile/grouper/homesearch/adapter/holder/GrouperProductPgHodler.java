/*
 * Looks up each child view of one product row once, by resource id, and keeps it in a public field
 * so binding code can fill the row without further lookups.
 */
package com.mivaro.mobile.grouper.homesearch.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;

/**
 * 产品列表
 */
public class GrouperProductPgHodler extends RecyclerView.ViewHolder {

    public ImageView imgProduct;     //产品图片
    public TextView pgName;          //产品名称
    public TextView pgCounts;        //产品成团数
    public TextView pgNowPriceT;      //产品现在价格
    public TextView pgMoney;         //产品分享赚
    public ImageView pgShare;        //分享赚的分享
    public ImageView imgOneHourArrive;       //是否秒送到家

    /**
     * Each result is cast to its field's widget type, so the inflated layout must hold a view of
     * that type under each id; an id absent from the layout leaves its field null.
     */
    public GrouperProductPgHodler(View view) {
        super(view);
        imgProduct = (ImageView) view.findViewById(R.id.shop_item__goods_img);
        pgName = (TextView) view.findViewById(R.id.shop_item_goods_title);
        pgCounts = (TextView) view.findViewById(R.id.shop_item_goods_counts);
        pgNowPriceT = (TextView) view.findViewById(R.id.shop_item_goods_after_price);
        pgMoney = (TextView) view.findViewById(R.id.grouper_home_shop_item_good_earned);
        pgShare = (ImageView) view.findViewById(R.id.shop_item_goods_share);
        imgOneHourArrive = (ImageView) view.findViewById(R.id.shop_item_one_hour_arrive);

    }
}
