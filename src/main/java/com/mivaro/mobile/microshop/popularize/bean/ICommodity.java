/*
 * Read-only view of a commodity's codes, name, type and coupon activity id, with baoyou as an int.
 */
package com.mivaro.mobile.microshop.popularize.bean;

public interface ICommodity {

    int getBaoyou();

    String getCommodityCode();

    String getCommodityName();

    String getCommodityType();

    String getCouponActiveId();

    String getPriceTypeCode();

    String getSupplierCode();
}
