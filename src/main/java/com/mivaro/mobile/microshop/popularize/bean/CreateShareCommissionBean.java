/*
 * Holds just the commission rate and price of a share, parsed from JSON or set by hand.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import org.json.JSONObject;

public class CreateShareCommissionBean extends BaseBean {

    private String myCommissionRate;

    private String myCommissionPrice;

    public static ChangeQuickRedirect changeQuickRedirect;

    public CreateShareCommissionBean() {
    }

    /**
     * Each field is set only when its key exists, so a missing key keeps the field null and
     * callers can tell an absent value from an empty string.
     */
    public CreateShareCommissionBean(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.has("myCommissionRate")) {
            myCommissionRate = json.optString("myCommissionRate");
        }
        if (json.has("myCommissionPrice")) {
            myCommissionPrice = json.optString("myCommissionPrice");
        }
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
}
