package com.mivaro.mobile.microshop.redpacket.data;

import org.json.JSONObject;

/**
 * State of a red-packet activity ("status": "0" while it runs).
 */
public class RedPacketStatus {
    private final String status;

    public RedPacketStatus(JSONObject jsonObject) {
        status = jsonObject == null ? null : jsonObject.optString("status");
    }

    public String getStatus() {
        return status;
    }
}
