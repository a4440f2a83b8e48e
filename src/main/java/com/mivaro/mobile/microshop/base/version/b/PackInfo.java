/*
 * Value object for the main package part of an update reply, filled from top-level keys of the
 * same JSON object that UpdateInfo receives, with setters for code that builds or adjusts an
 * instance by hand.
 */
package com.mivaro.mobile.microshop.base.version.b;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONObject;

public class PackInfo {
    private String packType;
    /**
     * packName and label keep these initial values unless a setter replaces them; the JSON
     * constructor never reads them from the reply.
     */
    private String packName = "com.mivaro.mobile.grouper";
    private String label = "萌狮团长";
    private String packId;
    private String switchType;
    private String packVersion;
    private String resourceAddrAll;
    private String remark;
    /**
     * Numeric copy of the packnversion string, 0 when missing or unparsable.
     */
    private int packNVersion;
    private String times;
    private String sign;
    private String currentTime;
    private String dayTimes;

    /**
     * Leaves every field without an initial value null and packNVersion 0.
     */
    public PackInfo() {

    }

    public PackInfo(JSONObject jsonObject) {
        // A null object gives the same state as the no-arg constructor.
        if (jsonObject == null) {
            return;
        }
        // optString returns an empty string, not null, for keys absent from the reply, so the
        // getters then return "".
        this.packType = jsonObject.optString("packtype");
        this.packId = jsonObject.optString("packid");
        this.packVersion = jsonObject.optString("packversion");
        this.remark = jsonObject.optString("remark");
        this.resourceAddrAll = jsonObject.optString("resourceaddrall");
        this.switchType = jsonObject.optString("switchtype");
        this.times = jsonObject.optString("times");
        this.sign = jsonObject.optString("sign");
        this.currentTime = jsonObject.optString("currentTime");
        dayTimes = jsonObject.optString("daytimes");
        // Parsing trace: "35" sets 35, and an empty or absent value is skipped and leaves 0. "3a",
        // or a value beyond int range, throws NumberFormatException, which is logged and also
        // leaves 0.
        String temp = jsonObject.optString("packnversion");
        try {
            if (!TextUtils.isEmpty(temp)) {
                this.packNVersion = Integer.valueOf(temp);
            }
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getSwitchType() {
        return switchType;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public String getPackVersion() {
        return packVersion;
    }

    public void setPackVersion(String packVersion) {
        this.packVersion = packVersion;
    }

    public String getResourceAddrAll() {
        return resourceAddrAll;
    }

    public void setResourceAddrAll(String resourceAddrAll) {
        this.resourceAddrAll = resourceAddrAll;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPackNVersion() {
        return packNVersion;
    }

    public void setPackNVersion(int packNVersion) {
        this.packNVersion = packNVersion;
    }

    public String getTimes() {
        return times;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    /**
     * times, currentTime and dayTimes have getters only, so only the JSON constructor sets them.
     */
    public String getDayTimes() {
        return dayTimes;
    }
}
