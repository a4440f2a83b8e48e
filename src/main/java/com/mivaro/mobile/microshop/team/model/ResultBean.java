/*
 * Reads code and the capitalised Message key from a JSON response; a null object, or a missing or
 * null key, leaves that field null.
 */
package com.mivaro.mobile.microshop.team.model;

import org.json.JSONObject;

public class ResultBean {
    private String code;
    private String message;

    public ResultBean(JSONObject obj){
        if(obj ==null){
            return;
        }
        if(!obj.isNull("code")){
            code = obj.optString("code");
        }
        if(!obj.isNull("Message")){
            message = obj.optString("Message");
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
