/*
 * Wraps the coupons array of a JSON object as a list of HomeCouponItemInfoBean, with one entry per
 * object element.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCouponInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<HomeCouponItemInfoBean> couponInfoBeen;

    public ArrayList<HomeCouponItemInfoBean> getCouponInfoBeen() {
        return couponInfoBeen;
    }

    public HomeCouponInfoBean(JSONObject object) {
        // Created first, so the list is empty, never null, for null input, for a missing coupons
        // key, or for a coupons value that is not an array, since getJSONArray then throws into
        // the silent catch.
        couponInfoBeen = new ArrayList<>();
        if (object ==null){
            return;
        }
        if (object.has("coupons")){
            try {
                JSONArray jsonArray = object.getJSONArray("coupons");
                if (jsonArray ==null){
                    return;
                }
                for (int i = 0;i <jsonArray.length();i++){
                    // optJSONObject gives null for a non-object element, which is skipped instead
                    // of ending the loop.
                    if (jsonArray.optJSONObject(i)==null){
                        continue;
                    }
                    couponInfoBeen.add(new HomeCouponItemInfoBean(jsonArray.optJSONObject(i)));
                }
            } catch (JSONException e) {

            }
        }
    }
}
