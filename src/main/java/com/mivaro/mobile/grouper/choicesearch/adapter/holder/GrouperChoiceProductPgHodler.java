/*
 * Holds references to the child views of one product row in a RecyclerView, so an adapter can fill
 * them without searching the view tree again on every bind. Every field is public and is assigned
 * once in the constructor; the class has no other state or behaviour.
 */
package com.mivaro.mobile.grouper.choicesearch.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.views.TicketProgressView;

public class GrouperChoiceProductPgHodler extends RecyclerView.ViewHolder {

    public ImageView imgProduct;// 商品图片
    public TextView pgName;// 商品名字
    public TextView pgCounts;//付款人数
    public TextView pgNowPriceT;//现价
    public TextView pgMoney;//预计可赚
    public TextView pgAfterPriceC;//售后价
    public RelativeLayout pgLayout;
    public TextView ticketPrice;
    public TicketProgressView pgProgress;
    public ImageView pgShare;
    public ImageView pgAdd;
    public TextView hasAdd;


    /**
     * Each lookup is cast to the widget type expected for that id. If the inflated row lacks an
     * id, the field is null. If the row uses another widget type, the cast throws here, when the
     * holder is created, rather than at bind time.
     */
    public GrouperChoiceProductPgHodler(View itemView) {
        super(itemView);
        imgProduct = (ImageView) itemView.findViewById(R.id.shop_item__goods_img);
        pgName = (TextView) itemView.findViewById(R.id.shop_item_goods_title);
        pgCounts = (TextView) itemView.findViewById(R.id.shop_item_goods_counts);
        pgNowPriceT = (TextView) itemView.findViewById(R.id.shop_item_goods_now_price);
        pgMoney = (TextView) itemView.findViewById(R.id.shop_item_good_earned);
        pgAfterPriceC = (TextView) itemView.findViewById(R.id.shop_item_goods_after_price);
        pgLayout = (RelativeLayout) itemView.findViewById(R.id.store_item_home_result_layout);
        ticketPrice = (TextView) itemView.findViewById(R.id.store_item_ticket_price);
        pgProgress = (TicketProgressView) itemView.findViewById(R.id.store_item_goods_result);
        pgShare = (ImageView) itemView.findViewById(R.id.shop_item_goods_share);
        pgAdd = (ImageView) itemView.findViewById(R.id.shop_item_goods_add);
        hasAdd = (TextView) itemView.findViewById(R.id.tv_has_add_shop);
    }
}
