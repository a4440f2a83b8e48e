/*
 * Carries the commission rate and price, image count, share URL and baoyou value of a created
 * share. The constructor reads them once from JSON, and plain getters and setters then read or
 * replace them.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import org.json.JSONObject;

public class CreateShareBean extends BaseBean {

    private String myCommissionRate;

    private String myCommissionPrice;

    private String imgCount;
    private String shareUrl;
    /**
     * Stays "0" with the no-argument constructor or a null JSON object; the JSON constructor
     * overwrites it with "" when the key is absent.
     */
    private String baoyou = "0";

    public static ChangeQuickRedirect changeQuickRedirect;

    public CreateShareBean() {
    }

    /**
     * Unlike CreateShareCommissionBean, every key is read without a has check, so absent keys
     * become empty strings rather than staying null.
     */
    public CreateShareBean(JSONObject json) {
        if (json == null) {
            return;
        }
        myCommissionRate = json.optString("myCommissionRate");
        myCommissionPrice = json.optString("myCommissionPrice");
        imgCount = json.optString("imgCount");
        shareUrl = json.optString("shareUrl");
        baoyou = json.optString("baoyou");
    }

    public String getMyCommissionRate() {
        return myCommissionRate;
    }

    public void setMyCommissionRate(String myCommissionRate) {
        this.myCommissionRate = myCommissionRate;
    }

    public String getMyCommissionPrice() {
        return myCommissionPrice;
    }

    public void setMyCommissionPrice(String myCommissionPrice) {
        this.myCommissionPrice = myCommissionPrice;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImgCount() {
        return imgCount;
    }

    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public String getBaoyou() {
        return baoyou;
    }

    public void setBaoyou(String baoyou) {
        this.baoyou = baoyou;
    }

}
