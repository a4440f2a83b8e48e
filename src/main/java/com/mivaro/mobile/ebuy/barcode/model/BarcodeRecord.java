/*
 * Serializable holder for one scan-history entry. Its string fields match the barcodeHistory
 * columns other than id; pgActivityId maps to the column pgActivityID. The selected flag has no
 * column and only lives in memory.
 */
package com.mivaro.mobile.ebuy.barcode.model;

import java.io.Serializable;

public class BarcodeRecord implements Serializable {

    private String scanName;
    private String scanImg;
    private String scanUrl;
    /**
     * Starts false, and nothing in the table sets it.
     */
    private boolean selected = false;
    /**
     * Kept as a string, the same as the text column it mirrors, so callers do any time parsing
     * themselves.
     */
    private String scanTime;
    private String commodityCode;
    private String supplyCode;
    private String pgActivityId;

    public String getScanName() {
        return scanName;
    }

    public void setScanName(String scanName) {
        this.scanName = scanName;
    }

    public String getScanImg() {
        return scanImg;
    }

    public void setScanImg(String scanImg) {
        this.scanImg = scanImg;
    }

    public String getScanUrl() {
        return scanUrl;
    }

    public void setScanUrl(String scanUrl) {
        this.scanUrl = scanUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getSupplyCode() {
        return supplyCode;
    }

    public void setSupplyCode(String supplyCode) {
        this.supplyCode = supplyCode;
    }

    public String getPgActivityId() {
        return pgActivityId;
    }

    public void setPgActivityId(String pgActivityId) {
        this.pgActivityId = pgActivityId;
    }
}
