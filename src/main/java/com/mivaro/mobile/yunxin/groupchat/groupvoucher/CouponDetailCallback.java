/*
 * Applies the coupon-detail answer to the detail screen. Both outcomes first hide the screen's
 * inner loading view. Success fills the remaining and total rows and decides whether sending is
 * enabled, and failure passes a message to the screen's event tracking.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher;

import android.text.TextUtils;

import com.mivaro.mobile.yunxin.groupchat.groupqrcode.task.ResultCallback2;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponDetailEntity;

public class CouponDetailCallback implements ResultCallback2<CouponDetailEntity.CouponDetailItem> {

    final GroupCouponDetailActivity activity;

    CouponDetailCallback(GroupCouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CouponDetailEntity.CouponDetailItem data) {
        activity.hideInnerLoadView();

        if (data != null) {
            activity.couponRemainView.setValue(data.getCount());
            activity.couponTotalView.setValue(data.getLabel());
        }
        // This also runs for null data, so an empty answer disables sending, and so does a count
        // that hasPositiveCount rejects.
        activity.sendButton.setEnabled(data != null && data.hasPositiveCount());
    }

    @Override
    public void onFailure(String errorDesc) {
        activity.hideInnerLoadView();
        // A failure leaves the send button in whatever state it had, and only the text passed to
        // trackEvent differs.
        if (!TextUtils.isEmpty(errorDesc)) {
            activity.trackEvent(errorDesc);
        } else {
            activity.trackEvent("网络连接失败，请重试");
        }
    }
}
