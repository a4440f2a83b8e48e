/*
 * Holds one commodity read from a JSON object, keeping every value, prices included, as a string;
 * the no-argument constructor leaves every field null.
 */
package com.mivaro.mobile.microshop.model;

import org.json.JSONObject;

public class CommodityInfo {
    private String commodityCode;
    private String supplierCode;
    private String supplierName;
    private String commodityName;
    private String isOwnCommodity;
    private String imgVersion;
    private String commodityPrice;
    private String couponSpecialPrice;
    private String commissionPrice;
    private String mainPicUrl;
    private String pgActionId;

    public CommodityInfo() {
    }

    public CommodityInfo(JSONObject commodity) {
        // A null object leaves every field null, so the getters return null rather than empty
        // strings.
        if (commodity == null) {
            return;
        }
        // optString gives an empty string for an absent key but the text "null" for an explicit
        // JSON null, and these first fields keep whichever they get.
        commodityCode = commodity.optString("commodityCode");
        supplierCode = commodity.optString("supplierCode");
        supplierName = commodity.optString("supplierName");
        commodityName = commodity.optString("commodityName");
        isOwnCommodity = commodity.optString("isOwnCommodity");
        imgVersion = commodity.optString("imgVersion");
        commodityPrice = commodity.optString("commodityPrice");
        couponSpecialPrice = commodity.optString("couponSpecialPrice");
        // An absent or explicitly null commissionPrice becomes an empty string, so after parsing
        // this getter never returns null or the text "null".
        if(!commodity.isNull("commissionPrice")){
            commissionPrice = commodity.optString("commissionPrice");
        } else {
            commissionPrice="";
        }
        // mainPicUrl and pgActionId, by contrast, stay null when the key is absent or null.
        if(!commodity.isNull("mainPicUrl")){
            mainPicUrl= commodity.optString("mainPicUrl");
        }
        if(!commodity.isNull("pgActionId")){
            pgActionId = commodity.optString("pgActionId");
        }
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getIsOwnCommodity() {
        return isOwnCommodity;
    }

    public String getImgVersion() {
        return imgVersion;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }

    public String getCouponSpecialPrice() {
        return couponSpecialPrice;
    }

    public String getCommissionPrice() {
        return commissionPrice;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public String getPgActionId() {
        return pgActionId;
    }
}
