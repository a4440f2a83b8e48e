/*
 * Maps the result JSON key to a list of PoiSearchAddressBean entries for Gson.
 */
package com.mivaro.mobile.smallshop.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmallSearchPoiListBean {
    @SerializedName("result")
    @Expose
    public List<PoiSearchAddressBean> poiInfoBeanList ;
}
