/*
 * Caches the views of one selection-area goods row, including the ticket result block and its
 * progress view, so an adapter can bind data without repeated lookups. All fields are set once in
 * the constructor from the given itemView and stay public for the adapter to write to. It looks up
 * the same ids as ShopGoodsHolder except the last, where the already-added state is a TextView
 * rather than an ImageView.
 */
package com.mivaro.mobile.microshop.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.views.TicketProgressView;

/**
 * 选品区holder
 */
public class ShopGoodsAddedHolder extends RecyclerView.ViewHolder {
    public ImageView goodsImage;//商品图片
    public TextView title;//商品标题
    public TextView sales;//多少人购买
    public TextView earned;//赚
    public TextView nowPrice;//现价
    public TextView afterPrice;//转卖价格
    public RelativeLayout resultLayout;//抽票显示结果
    public TextView ticketPrice;//票面金额
    public TicketProgressView ticketProgress;//进度
    public ImageView shareIcon;
    public ImageView addIcon;
    public TextView hasAddText;

    public ShopGoodsAddedHolder(View itemView) {
        super(itemView);
        goodsImage = (ImageView) itemView.findViewById(R.id.shop_item__goods_img);
        title = (TextView) itemView.findViewById(R.id.shop_item_goods_title);
        sales = (TextView) itemView.findViewById(R.id.shop_item_goods_counts);
        nowPrice = (TextView) itemView.findViewById(R.id.shop_item_goods_now_price);
        earned = (TextView) itemView.findViewById(R.id.shop_item_good_earned);
        afterPrice = (TextView) itemView.findViewById(R.id.shop_item_goods_after_price);
        // From here the generic findViewById takes its type from the field, so no cast is written.
        // A view of another type under the id throws ClassCastException at this assignment.
        resultLayout = itemView.findViewById(R.id.store_item_home_result_layout);
        ticketPrice = itemView.findViewById(R.id.store_item_ticket_price);
        ticketProgress = itemView.findViewById(R.id.store_item_goods_result);
        shareIcon = itemView.findViewById(R.id.shop_item_goods_share);
        addIcon = itemView.findViewById(R.id.shop_item_goods_add);
        hasAddText = (TextView) itemView.findViewById(R.id.tv_has_add_shop);
    }
}
