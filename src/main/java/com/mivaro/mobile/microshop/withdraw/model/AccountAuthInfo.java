/*
 * Reads the authentication flag and the current account from a JSON object and keeps both as
 * strings.
 */
package com.mivaro.mobile.microshop.withdraw.model;

import org.json.JSONObject;

public class AccountAuthInfo {

    private String isAuthentication;        //	是否认证		String
    private String account;    //	当前账户		String

    /**
     * isNull is true for a missing key and for JSON null, so either case leaves the field null.
     */
    public AccountAuthInfo(JSONObject jsonObject) {
        if (!jsonObject.isNull("isAuthentication")) {
            isAuthentication = jsonObject.optString("isAuthentication");
        }

        if (!jsonObject.isNull("account")) {
            account = jsonObject.optString("account");
        }
    }

    public String getIsAuthentication() {
        return isAuthentication;
    }

    public String getAccount() {
        return account;
    }
}
