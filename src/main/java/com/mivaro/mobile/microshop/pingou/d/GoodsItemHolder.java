/*
 * Caches the views of one goods row so a RecyclerView adapter can fill them on bind without
 * looking each one up again. The constructor resolves every field once from the inflated item
 * view, and the fields are public so the binding code can set them directly.
 */
package com.mivaro.mobile.microshop.pingou.d;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;

public class GoodsItemHolder extends RecyclerView.ViewHolder {

    public ImageView goodsImg;            //商品缩略图
    public TextView goodsTitle;           //商品标题
    public TextView goodsCounts;          //销量数
    public TextView goodsNowPrice;        //商品价格
    public TextView goodsEarned;          //商品赚
    public TextView goodsAfterPrice;
    public ImageView goodsAddImg;
    public ImageView hasAddImg;//是否已经添加进商店


    /**
     * Each lookup assumes the row layout contains that id; if it does not, findViewById returns
     * null and the field stays null rather than failing here.
     */
    public GoodsItemHolder(View itemView) {
        super(itemView);
        goodsImg = (ImageView) itemView.findViewById(R.id.shop_item_goods_img);
        goodsTitle = (TextView) itemView.findViewById(R.id.shop_item_goods_title);
        goodsCounts = (TextView) itemView.findViewById(R.id.shop_item_goods_counts);
        goodsNowPrice = (TextView) itemView.findViewById(R.id.shop_item_goods_now_price);
        goodsEarned = (TextView) itemView.findViewById(R.id.shop_item_good_earned);
        goodsAfterPrice = (TextView) itemView.findViewById(R.id.shop_item_goods_after_price);
        goodsAddImg = (ImageView) itemView.findViewById(R.id.shop_item_goods_add);
        hasAddImg=(ImageView)itemView.findViewById(R.id.img_has_add_shop) ;
    }
}
