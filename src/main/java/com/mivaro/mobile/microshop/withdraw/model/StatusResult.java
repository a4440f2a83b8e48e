/*
 * Holds a status code and a description, both read from a JSON object as strings.
 */
package com.mivaro.mobile.microshop.withdraw.model;

import org.json.JSONObject;

public class StatusResult {
    private String code;// 状态码		String
    private String desc;// 状态描述		String

    /**
     * Each field stays null when its key is missing or JSON null.
     */
    public StatusResult(JSONObject jsonObject) {
        if (!jsonObject.isNull("code")) {
            code = jsonObject.optString("code");
        }
        if (!jsonObject.isNull("desc")) {
            desc = jsonObject.optString("desc");
        }
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
