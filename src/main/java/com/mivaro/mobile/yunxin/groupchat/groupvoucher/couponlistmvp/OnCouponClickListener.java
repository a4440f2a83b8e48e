/*
 * Callback that CouponListAdapter invokes with the entity tagged on a tapped row.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp;

import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponActInfoEntity;

public interface OnCouponClickListener {
    void onCouponClick(CouponActInfoEntity couponActInfoEntity);
}
