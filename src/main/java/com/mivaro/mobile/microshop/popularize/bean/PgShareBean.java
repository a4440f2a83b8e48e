/*
 * Extends the product detail bean with the extra values a Pg share needs: the Pg price,
 * commission, target URL, image list, free-shipping flag, and QR and sp data. The constructor
 * fills the inherited product name, price and commission price along with its own fields. Every
 * other field starts null and is set only through setters. The overridden getters and setters read
 * and write the inherited fields directly, so a value written through this class or through
 * ProductDetailBean is the same value.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class PgShareBean extends ProductDetailBean {

    private String pgCommodityPrice;

    private String commission;

    private String targetUrl;

    /**
     * Kept as one String despite its name; this bean does no splitting.
     */
    private String imgList;

    private String isFreeShipping;
    private String wxQrcodeUrl;
    private String isSupportBySp;
    private String spType;
    private String spPageUrl;
    private String origin;
    /**
     * Separate from wxQrcodeUrl; neither is set by the constructor, only through the setters.
     */
    private String wxQrCachePath;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PgShareBean(String commodityName, String commodityPrice, String pgCommodityPrice,
                       String commission, String commissionPrice, String targetUrl, String imgList,
                       String isFreeShipping) {
        // super() runs first so the parent's defaults are in place before the three inherited
        // fields are overwritten below.
        super();
        this.commodityName = commodityName;
        this.commodityPrice = commodityPrice;
        this.pgCommodityPrice = pgCommodityPrice;
        // commission and commissionPrice are distinct: the first is this class's own field, the
        // second is inherited and is what getCommissionPrice returns.
        this.commission = commission;
        this.commissionPrice = commissionPrice;
        this.targetUrl = targetUrl;
        this.imgList = imgList;
        this.isFreeShipping = isFreeShipping;
    }

    @Override
    public String getCommodityName() {
        return commodityName;
    }

    @Override
    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    @Override
    public String getCommodityPrice() {
        return commodityPrice;
    }

    @Override
    public void setCommodityPrice(String commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public String getPgCommodityPrice() {
        return pgCommodityPrice;
    }

    public void setPgCommodityPrice(String pgCommodityPrice) {
        this.pgCommodityPrice = pgCommodityPrice;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    @Override
    public String getCommissionPrice() {
        return commissionPrice;
    }

    @Override
    public void setCommissionPrice(String commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public String getIsFreeShipping() {
        return isFreeShipping;
    }

    public void setIsFreeShipping(String isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public String getWxQrcodeUrl() {
        return wxQrcodeUrl;
    }

    public void setWxQrcodeUrl(String wxQrcodeUrl) {
        this.wxQrcodeUrl = wxQrcodeUrl;
    }

    public String getIsSupportBySp() {
        return isSupportBySp;
    }

    public void setIsSupportBySp(String isSupportBySp) {
        this.isSupportBySp = isSupportBySp;
    }

    public String getSpType() {
        return spType;
    }

    public void setSpType(String spType) {
        this.spType = spType;
    }

    public String getSpPageUrl() {
        return spPageUrl;
    }

    public void setSpPageUrl(String spPageUrl) {
        this.spPageUrl = spPageUrl;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getWxQrCachePath() {
        return wxQrCachePath;
    }

    public void setWxQrCachePath(String wxQrCachePath) {
        this.wxQrCachePath = wxQrCachePath;
    }
}
