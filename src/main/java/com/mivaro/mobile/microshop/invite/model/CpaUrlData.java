package com.mivaro.mobile.microshop.invite.model;

import org.json.JSONObject;

/**
 * The small-shop invite link answered by CpaUrlTask (shown as a QR code): "url" of the "data"
 * object, or of the response itself when there is no "data".
 */
public class CpaUrlData {
    private String url;

    public CpaUrlData(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        url = (data != null ? data : json).optString("url");
    }

    public String getUrl() {
        return url;
    }
}
