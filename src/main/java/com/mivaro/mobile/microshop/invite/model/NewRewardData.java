package com.mivaro.mobile.microshop.invite.model;

import org.json.JSONObject;

/**
 * The newcomer reward answered by NewRewardTask: its "data" object as it came.
 */
public class NewRewardData {
    private final JSONObject data;

    public NewRewardData(JSONObject json) {
        data = json == null ? null : json.optJSONObject("data");
    }

    public JSONObject getData() {
        return data;
    }
}
