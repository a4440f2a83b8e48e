/*
 * Carries the full detail of a single commodity, with a getter and setter for every field. Most
 * values, including price, commission rate, commission price and sale flag, are kept as strings
 * and are not validated. Monthly sales is the only primitive field, so it reads as 0 when never
 * set instead of null. Pictures are held as a map from an integer key to a string.
 * SSCommodityInfoBean embeds this object as its detail part.
 */
package com.mivaro.mobile.smallshop.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Job: <p>获取商品的信息应答Java对象</p>
 */
public class Commodityinfo implements Serializable {

    private String commodityName;
    private String commodityCode;
    private String supplierCode;
    /**
     * Monthly sales is an int here, unlike the String field of the same name in CommListBeans.
     * Code that copies between the two must convert it.
     */
    private int monthlySales;
    private String commodityPrice;
    private String sellingPoint;
    private String commissionRate;
    /**
     * The picture map is stored and returned by reference. Changes made through the getter's
     * result also change this object. Java serialization of this bean succeeds only if the Map
     * implementation assigned here is itself serializable.
     */
    private Map<Integer, String> commodityPic;
    private String shopCode;
    private String commissionPrice;
    private String isSale;
    private String catalogCode;

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public int getMonthlySales() {
        return monthlySales;
    }

    public void setMonthlySales(int monthlySales) {
        this.monthlySales = monthlySales;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }

    public void setCommodityPrice(String commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public Map<Integer, String> getCommodityPic() {
        return commodityPic;
    }

    /**
     * Stores the given map as is, and null is accepted.
     */
    public void setCommodityPic(Map<Integer, String> commodityPic) {
        this.commodityPic = commodityPic;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getCommissionPrice() {
        return commissionPrice;
    }

    public void setCommissionPrice(String commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getCatalogCode() {
        return catalogCode;
    }

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }
}
