/*
 * Maps the result JSON key to a single PoiInfoBean, not to a list.
 */
package com.mivaro.mobile.smallshop.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PoiInfoBeanList {
    @SerializedName("result")
    @Expose
    public PoiInfoBean poiInfoBeanList ;
}
