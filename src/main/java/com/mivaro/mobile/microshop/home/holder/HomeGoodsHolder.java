/*
 * Caches the views of one home-page goods row so an adapter can fill them when binding without
 * searching the item layout again. Every lookup runs once, in the constructor, against the given
 * itemView. The layout must contain each id, since findViewById returns null when one is absent.
 */
package com.mivaro.mobile.microshop.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;

/**
 * 商品展示holder
 *
 */
public class HomeGoodsHolder extends RecyclerView.ViewHolder {
    public ImageView goodsImage;//商品图片
    public TextView title;//商品标题
    public TextView sales;//销量
    public TextView afterPrice;//转卖价格
    public TextView earned;//分享所赚
    public ImageView onTheShelf;//是否上架

    public HomeGoodsHolder(View itemView) {
        super(itemView);
        goodsImage = (ImageView) itemView.findViewById(R.id.iv_item_home_good);
        title = (TextView) itemView.findViewById(R.id.tv_item_home_title);
        sales = (TextView) itemView.findViewById(R.id.tv_item_home_sales);
        afterPrice = (TextView) itemView.findViewById(R.id.tv_item_home_after_price);
        earned = (TextView) itemView.findViewById(R.id.tv_item_home_earned);
        onTheShelf = (ImageView) itemView.findViewById(R.id.tv_item_home_on_the_shelf);
    }
}
