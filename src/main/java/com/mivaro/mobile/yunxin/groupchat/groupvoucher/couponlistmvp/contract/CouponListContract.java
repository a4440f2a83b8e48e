/*
 * Defines the two callback interfaces of the coupon list screen: one the presenter uses to drive
 * the screen, and one the model uses to report the outcome of a network load.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.contract;

import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponActListEntity;

public interface CouponListContract {
    interface CouponListView {
        void showLoading();

        void hideLoading();

        void onImageFailed();

        void showCouponList(CouponActListEntity result);
    }

    interface ModelCallback {
        void onLoadSuccess(CouponActListEntity result);

        void onLoadFailed();

        void onLoadFinished();
    }
}
