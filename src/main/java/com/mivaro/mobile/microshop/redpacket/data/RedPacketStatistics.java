package com.mivaro.mobile.microshop.redpacket.data;

import org.json.JSONObject;

/**
 * Figures of a red-packet activity: clicks, packets granted, packets applied and the expected
 * commission. An absent field reads as "".
 */
public class RedPacketStatistics {
    private String clickNumber;
    private String grantNumber;
    private String applyNumber;
    private String estimateCommission;

    public RedPacketStatistics(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        clickNumber = jsonObject.optString("clickNumber");
        grantNumber = jsonObject.optString("grantNumber");
        applyNumber = jsonObject.optString("applyNumber");
        estimateCommission = jsonObject.optString("estimateCommission");
    }

    public String getClickNumber() {
        return clickNumber;
    }

    public String getGrantNumber() {
        return grantNumber;
    }

    public String getApplyNumber() {
        return applyNumber;
    }

    public String getEstimateCommission() {
        return estimateCommission;
    }
}
