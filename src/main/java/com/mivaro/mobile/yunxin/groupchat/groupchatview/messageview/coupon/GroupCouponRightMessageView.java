/*
 * Coupon row that only chooses its layout and reports isRightAligned as false.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.coupon;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.groupchat.R;

public class GroupCouponRightMessageView extends BaseCouponGetMessageView {
    public GroupCouponRightMessageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public GroupCouponRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_group_coupon_right_view;
    }

    @Override
    public boolean isRightAligned() {
        // Returning false lets getMenuItems offer {2} for messages that MessageUtils counts as
        // recent pending.
        return false;
    }
}
