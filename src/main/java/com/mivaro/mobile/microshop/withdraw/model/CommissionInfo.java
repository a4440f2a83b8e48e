/*
 * Holds the account balance and the per-withdrawal limit as strings; WithDrawActivity parses both
 * as floats.
 */
package com.mivaro.mobile.microshop.withdraw.model;

import org.json.JSONObject;

public class CommissionInfo {
    private String commissions;// 提现账户总余额		String
    private String maxAmt;     // 每次提现最高金额		String

    /**
     * A missing or JSON-null key leaves that field null, and the activity then treats it as empty.
     */
    public CommissionInfo(JSONObject jsonObject) {
        if (!jsonObject.isNull("commissions")) {
            commissions = jsonObject.optString("commissions");
        }
        if (!jsonObject.isNull("maxAmt")) {
            maxAmt = jsonObject.optString("maxAmt");
        }
    }

    public String getCommissions() {
        return commissions;
    }

    public String getMaxAmt() {
        return maxAmt;
    }
}
