/*
 * Holds one crowd member's customer number, avatar, nickname and remark, each read as a string
 * from a JSON object.
 */
package com.mivaro.mobile.grouper.member.bean;

import org.json.JSONObject;

public class MemberCrowdPersonListItemBean {
    private String custNum;
    private String fanshead;
    private String fansNice;
    private String remark;

    /**
     * A null object leaves all four fields null. With a non-null object, a missing key gives
     * optString's empty-string default instead. The number is read from "custNum" here, whereas
     * MemberFansBean reads "fansCustNum".
     */
    public MemberCrowdPersonListItemBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            custNum = jsonObject.optString("custNum");
            fanshead = jsonObject.optString("fanshead");
            fansNice = jsonObject.optString("fansNice");
            remark = jsonObject.optString("remark");
        }
    }

    public String getCustNum() {
        return custNum;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public String getFanshead() {
        return fanshead;
    }

    public void setFanshead(String fanshead) {
        this.fanshead = fanshead;
    }

    public String getFansNice() {
        return fansNice;
    }

    public void setFansNice(String fansNice) {
        this.fansNice = fansNice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
