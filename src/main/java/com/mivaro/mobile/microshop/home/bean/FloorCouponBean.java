/*
 * Holds coupon display data read from the "coupon" object of a response: grade, image URL and a
 * usage description. The background URLs, login flag and customer number are never read from JSON
 * and change only through their setters.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class FloorCouponBean extends BaseBean{
    public static ChangeQuickRedirect changeQuickRedirect;
    private String imgUrl;
    private String useLimit;
    private String newCouponBgUrl;
    private String gradeCouponBgUrl;
    private String grade;
    /**
     * Defaults to false, and only setLoginRequest changes it.
     */
    private boolean isLoginRequest = false;
    private String custNum;

    public FloorCouponBean() {
    }

    public FloorCouponBean(JSONObject response) {
        if(response == null) return;
        JSONObject data = response.optJSONObject("coupon");
        // A missing or non-object "coupon" leaves every field at its default.
        if(data == null) return;

        // has() is also true for a key whose value is JSON null, so such a key is still read.
        // Absent keys leave the field null.
        if(data.has("grade")) grade = data.optString("grade");
        // The JSON keys differ from the field names: imgUrl comes from "couponCmmdtyUrl" and
        // useLimit from "couponDesc".
        if(data.has("couponCmmdtyUrl")) imgUrl = data.optString("couponCmmdtyUrl");
        if(data.has("couponDesc")) useLimit = data.optString("couponDesc");
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public String getNewCouponBgUrl() {
        return newCouponBgUrl;
    }

    public void setNewCouponBgUrl(String newCouponBgUrl) {
        this.newCouponBgUrl = newCouponBgUrl;
    }

    public String getGradeCouponBgUrl() {
        return gradeCouponBgUrl;
    }

    public void setGradeCouponBgUrl(String gradeCouponBgUrl) {
        this.gradeCouponBgUrl = gradeCouponBgUrl;
    }

    public String getGrade() {
        return grade;
    }

    public boolean isLoginRequest() {
        return isLoginRequest;
    }

    public void setLoginRequest(boolean loginRequest) {
        isLoginRequest = loginRequest;
    }

    public String getCustNum() {
        return custNum;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }
}
