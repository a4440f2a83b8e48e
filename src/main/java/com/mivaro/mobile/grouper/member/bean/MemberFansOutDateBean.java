/*
 * Stores the lost-fan count read from the "count" key, kept as a string.
 */
package com.mivaro.mobile.grouper.member.bean;

import org.json.JSONObject;

/**
 * @类描述：流失粉丝数量bean
 */
public class MemberFansOutDateBean {
    private String count;

    /**
     * A null object leaves count null. A missing key gives optString's empty-string default, not a
     * number.
     */
    public MemberFansOutDateBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            count = jsonObject.optString("count");
        }
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
