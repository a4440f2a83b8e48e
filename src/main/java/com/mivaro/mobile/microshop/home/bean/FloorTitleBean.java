package com.mivaro.mobile.microshop.home.bean;

import org.json.JSONObject;

/**
 * A home floor given as one JSON object (the "discounts" and "categorys" floors of HomeBean);
 * the floor's own data is kept as it came.
 */
public class FloorTitleBean extends BaseBean {
    private final JSONObject data;

    public FloorTitleBean(JSONObject data) {
        this.data = data;
    }
}
