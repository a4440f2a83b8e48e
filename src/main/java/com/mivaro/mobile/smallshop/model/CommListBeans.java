/*
 * Describes one commodity entry in a list response, exposed through getters only. Nothing in the
 * class assigns its fields, so they are set only by whatever deserializes it. Price, sales,
 * commission and sale flag are all strings.
 */
package com.mivaro.mobile.smallshop.model;

import java.io.Serializable;

public class CommListBeans implements Serializable {
    private String commodityName;
    private String commodityCode;
    private String supplierCode;
    /**
     * The monthly sales figure is text here, while Commodityinfo keeps the same figure as an int.
     */
    private String monthlySales;
    private String commodityPrice;
    private String commission;
    private String picUrl;
    private String isSale;
    private String shopCode;

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getMonthlySales() {
        return monthlySales;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }

    public String getCommission() {
        return commission;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getIsSale() {
        return isSale;
    }

    public String getShopCode() {
        return shopCode;
    }

}
