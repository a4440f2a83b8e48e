/*
 * Holds one product entry parsed from a JSON object, plus a barcode and a page name that callers
 * set after parsing.
 */
package com.mivaro.mobile.ebuy.barcode.commodity;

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
    /**
     * This field is not parsed from JSON; only setPageName fills it.
     */
    private String pageName;

    public CommodityInfo() {

    }

    public CommodityInfo(JSONObject jsonObject) {
        // A null object leaves every field null.
        if (jsonObject == null) {
            return;
        }
        // optString turns a missing key into an empty string, so these fields are not null after a
        // non-null object is parsed.
        commodityCode = jsonObject.optString("commodityCode");
        supplierCode = jsonObject.optString("supplierCode");
        supplierName = jsonObject.optString("supplierName");
        commodityName = jsonObject.optString("commodityName");
        isOwnCommodity = jsonObject.optString("isOwnCommodity");
        imgVersion = jsonObject.optString("imgVersion");
        commodityPrice = jsonObject.optString("commodityPrice");
        couponSpecialPrice = jsonObject.optString("couponSpecialPrice");
        // commissionPrice becomes an empty string when the key is missing or holds JSON null, e.g.
        // {"commissionPrice":null} gives "".
        if (!jsonObject.isNull("commissionPrice")) {
            commissionPrice = jsonObject.optString("commissionPrice");
        } else {
            commissionPrice = "";
        }
        // Unlike the fields above, mainPicUrl and pgActionId stay null when the key is missing or
        // holds JSON null.
        if (!jsonObject.isNull("mainPicUrl"))
            mainPicUrl = jsonObject.optString("mainPicUrl");
        if (!jsonObject.isNull("pgActionId"))
            pgActionId = jsonObject.optString("pgActionId");
    }

    /** The scanned text this entry was looked up by; set by the caller, not read from JSON. */
    private String barcode;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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


    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public String getPgActionId() {
        return pgActionId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
