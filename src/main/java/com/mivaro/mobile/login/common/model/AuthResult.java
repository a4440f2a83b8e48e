package com.mivaro.mobile.login.common.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of the Alipay SDK's AuthTask.authV2: resultStatus, memo and result, where result is
 * "key=value&key=value..." holding result_code and auth_code.
 */
public class AuthResult {

    private String resultStatus;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets strips the braces the SDK puts around some values, e.g. "{200}".
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    private static String removeBrackets(String value) {
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String resultStatus() {
        return resultStatus;
    }

    public String memo() {
        return memo;
    }

    public String resultCode() {
        return resultCode;
    }

    public String authCode() {
        return authCode;
    }
}
