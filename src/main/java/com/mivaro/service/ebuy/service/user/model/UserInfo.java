package com.mivaro.service.ebuy.service.user.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The member's base information, read from the "result" object of queryMemberBaseInfo. The JSON
 * keys are the field names; logonId is the account the query was made for. The EPP bind and
 * real-name flags are not in that answer: UserService carries them over.
 */
public class UserInfo implements Serializable {
    public String custNum;
    public String userId;
    public String userName;
    public String partName;
    public String nickName;
    public String yxNickName;
    public String headImageUrl;
    public String email;
    public String mobileNum;
    public String logonId;
    public String logonIdTM;
    public String custLevelNum;
    public String gender;
    public String orgUserType;
    /** "1" once the mobile number is bound (set by the H5 bind page, WebView BaseApi). */
    public String mobileNumStat;
    /** "1" once the EPP wallet is activated (set by the H5 activation page, WebView BaseApi). */
    public String eppActiveStat;
    /** True for a paying member. */
    public boolean payMember;
    private boolean eppRealNameStat;
    private boolean eppBindState;

    public UserInfo() {
    }

    public UserInfo(JSONObject json, String logonId) {
        custNum = json.optString("custNum");
        userId = json.optString("userId");
        userName = json.optString("userName");
        partName = json.optString("partName");
        nickName = json.optString("nickName");
        yxNickName = json.optString("yxNickName");
        headImageUrl = json.optString("headImageUrl");
        email = json.optString("email");
        mobileNum = json.optString("mobileNum");
        logonIdTM = json.optString("logonIdTM");
        custLevelNum = json.optString("custLevelNum");
        gender = json.optString("gender");
        orgUserType = json.optString("orgUserType");
        payMember = json.optBoolean("payMember");
        this.logonId = logonId;
    }

    public boolean getEppRealNameState() {
        return eppRealNameStat;
    }

    public void setEppRealNameStat(boolean eppRealNameStat) {
        this.eppRealNameStat = eppRealNameStat;
    }

    public boolean getEppBindState() {
        return eppBindState;
    }

    public void setEppBindState(boolean eppBindState) {
        this.eppBindState = eppBindState;
    }
}
