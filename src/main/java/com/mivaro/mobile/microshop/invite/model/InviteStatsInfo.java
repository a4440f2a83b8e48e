/*
 * Reads four integer counters, current and last promotion and verify values, from the "data"
 * object of a response.
 */
package com.mivaro.mobile.microshop.invite.model;

import org.json.JSONObject;

public class InviteStatsInfo {

    int currPromotionData;
    int currVerifyData;
    int lastPromotionData;
    int lastVerifyData;


    public InviteStatsInfo(JSONObject data){
        // The response must be non-null; without a "data" key, or when its value is not an object,
        // every counter stays 0, and optInt also yields 0 for any missing or non-numeric key.
        if (data.has("data")){
            JSONObject target = data.optJSONObject("data");
            if (target == null){
                return;
            }
            currPromotionData = target.optInt("currPromotionData");
            currVerifyData  = target.optInt("currVerifyData");
            lastPromotionData  = target.optInt("lastPromotionData");
            lastVerifyData = target.optInt("lastVerifyData");

        }
    }


    public int getCurrPromotionData() {
        return currPromotionData;
    }

    public int getLastPromotionData() {
        return lastPromotionData;
    }

    public int getLastVerifyData() {
        return lastVerifyData;
    }


}
