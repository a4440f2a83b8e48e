/*
 * Response body that carries the coupons to list and a message, on top of the fields inherited
 * from BaseQRCodeInfo.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean;

import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.BaseQRCodeInfo;

import java.util.List;

public class CouponActListEntity extends BaseQRCodeInfo {
    /**
     * Null until set; CouponListAdapter.setCouponList ignores a null list.
     */
    private List<CouponActInfoEntity> couponList;
    private String message;

    public List<CouponActInfoEntity> getCouponList() {
        return couponList;
    }

    public String getMessage() {
        return message;
    }
}
