package com.mivaro.mobile.grouper.mine.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * This period's GMV: the base to reach and the team's current value.
 */
public class CurrentGMVBean implements Serializable {
    private String baseGMVValue;
    private String teamGMVValue;

    public CurrentGMVBean(JSONObject json) {
        if (json == null) {
            return;
        }
        baseGMVValue = json.optString("baseGMVValue");
        teamGMVValue = json.optString("teamGMVValue");
    }

    public String getBaseGMVValue() {
        return baseGMVValue;
    }

    public String getTeamGMVValue() {
        return teamGMVValue;
    }
}
