/*
 * Order card variant that inflates item_chat_order_card_left_view and reports isRightAligned as
 * true. All parsing and binding come from BaseOrderCardMessageView, and the one-argument
 * constructor passes a null AttributeSet.
 */
package com.mivaro.mobile.yunxin.ui.view.message.ordercard;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.ui.R;

public class OrderCardLeftMessageView extends BaseOrderCardMessageView {
    public OrderCardLeftMessageView(Context context) {
        this(context, null);
    }

    public OrderCardLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_chat_order_card_left_view;
    }


    @Override
    public boolean isRightAligned() {
        return true;
    }
}
