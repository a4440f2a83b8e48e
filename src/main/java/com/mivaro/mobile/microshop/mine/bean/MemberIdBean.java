/*
 * Holds the member number and member type read from a JSON object. The customer number is filled
 * only through its setter, never from the JSON.
 */
package com.mivaro.mobile.microshop.mine.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class MemberIdBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 会员编号
     */
    private String memberId;
    /**
     * 客户编号
     */
    private String custNo;
    /**
     * 用户会员类型
     */
    private String entityType;

    public MemberIdBean(JSONObject memberJson) {
        if (memberJson == null) {
            return;
        }

        // optString gives an empty string when memberId is absent. entityType stays null unless
        // the key is present and non-null. A null object leaves both fields null.
        this.memberId = memberJson.optString("memberId");

        if (!memberJson.isNull("entityType")) {
            this.entityType = memberJson.optString("entityType");
        }
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getEntityType() {
        return entityType;
    }
}
