/*
 * Holds the four string fields of one coupon-item match read from a JSON object: commodity code,
 * supplier code, remaining coupon amount and coupon special price. The fields are set once in the
 * constructor and are only read after that.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * 优惠券商品项匹配信息bean
 */

public class HomeCouponItemInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String commodityCode;
    private String supplierCode;
    private String couponRemainingAmount;
    private String couponSpecialPrice;

    /**
     * HomeCouponItemInfoBean构造器
     *
     * @param data json数据
     */
    public HomeCouponItemInfoBean(JSONObject data) {
        // A null object leaves all four fields null. An object that lacks a key gives an empty
        // string for that field, because optString falls back to "".
        if (data == null) {
            return;
        }

        commodityCode = data.optString("commodityCode");
        supplierCode = data.optString("supplierCode");
        couponRemainingAmount = data.optString("couponRemainingAmount");
        couponSpecialPrice = data.optString("couponSpecialPrice");
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getCouponRemainingAmount() {
        return couponRemainingAmount;
    }

    public String getCouponSpecialPrice() {
        return couponSpecialPrice;
    }
}
