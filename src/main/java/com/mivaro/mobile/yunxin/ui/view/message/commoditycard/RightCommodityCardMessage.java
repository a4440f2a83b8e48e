/*
 * Product card variant that supplies the right-side layout; all parsing and binding come from
 * BaseCommodityCardMessageView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.commoditycard;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.ui.R;

/**
 * @desc 商品卡片右边消息页
 */
public class RightCommodityCardMessage extends BaseCommodityCardMessageView {

    public RightCommodityCardMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_product_projection_right_view;
    }

    @Override
    public boolean isRightAligned() {
        return false;
    }
}
