/*
 * Holds a withdrawal reply; WithDrawResultActivity treats only the code "1" as success and shows
 * the balance only then.
 */
package com.mivaro.mobile.microshop.withdraw.model;

import org.json.JSONObject;

public class WithdrawResult {
    private String resultCode; // 提现是否成功   1 ：成功   0：失败	    String
    private String commissions;// 提现账户总余额		String

    public WithdrawResult(JSONObject jsonObject) {
        // There are no isNull checks here, and optString returns "" for a missing key, so these
        // fields are null only when the whole object is null.
        if (jsonObject != null) {
            resultCode = jsonObject.optString("resultCode");
            commissions = jsonObject.optString("commissions");
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getCommissions() {
        return commissions;
    }
}
