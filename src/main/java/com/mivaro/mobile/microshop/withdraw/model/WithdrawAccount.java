/*
 * Holds the name, account and phone from the account reply; WithDrawActivity masks the name and
 * uses an empty phone to block withdrawing.
 */
package com.mivaro.mobile.microshop.withdraw.model;

import org.json.JSONObject;

public class WithdrawAccount {
    String name;
    String account;
    String phoneNum;

    /**
     * A null object leaves all three fields null; otherwise each key that is missing or JSON null
     * leaves its own field null.
     */
    public WithdrawAccount(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (!jsonObject.isNull("name")) {
            name = jsonObject.optString("name");
        }

        if (!jsonObject.isNull("account")) {
            account = jsonObject.optString("account");
        }

        if (!jsonObject.isNull("phoneNum")) {
            phoneNum = jsonObject.optString("phoneNum");
        }
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
