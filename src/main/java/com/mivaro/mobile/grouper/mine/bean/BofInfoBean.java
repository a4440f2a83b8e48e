package com.mivaro.mobile.grouper.mine.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The leader's fund figures: yesterday's income and the share holding.
 */
public class BofInfoBean implements Serializable {
    private String yestodayIncome;
    private String shareHolding;

    public BofInfoBean(JSONObject json) {
        if (json == null) {
            return;
        }
        yestodayIncome = json.optString("yestodayIncome");
        shareHolding = json.optString("shareHolding");
    }

    public String getYestodayIncome() {
        return yestodayIncome;
    }

    public String getShareHolding() {
        return shareHolding;
    }
}
