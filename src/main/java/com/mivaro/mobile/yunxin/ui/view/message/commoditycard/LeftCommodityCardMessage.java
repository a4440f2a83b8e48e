/*
 * Product card variant that supplies the left-side layout; all parsing and binding come from
 * BaseCommodityCardMessageView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.commoditycard;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.ui.R;

/**
 * @desc 商品卡片左边消息页
 */
public class LeftCommodityCardMessage extends BaseCommodityCardMessageView {

    public LeftCommodityCardMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_product_projection_left_view;
    }

    @Override
    public boolean isRightAligned() {
        return true;
    }
}
