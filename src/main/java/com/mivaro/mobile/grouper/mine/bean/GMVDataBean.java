package com.mivaro.mobile.grouper.mine.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One row of the GMV history: the month and its GMV.
 */
public class GMVDataBean implements Serializable {
    private String month;
    private String gmv;

    public GMVDataBean(JSONObject json) {
        if (json == null) {
            return;
        }
        month = json.optString("month");
        gmv = json.optString("gmv");
    }

    public String getMonth() {
        return month;
    }

    public String getGmv() {
        return gmv;
    }
}
