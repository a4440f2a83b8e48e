/*
 * Forwards clicks on the coupon screen's send button to GroupCouponDetailActivity.submitCoupon,
 * and keeps a hold on that activity for as long as the listener lives.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher;

import android.view.View;

public class SendButtonClickListener implements View.OnClickListener {

    final GroupCouponDetailActivity activity;

    SendButtonClickListener(GroupCouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitCoupon();
    }
}
