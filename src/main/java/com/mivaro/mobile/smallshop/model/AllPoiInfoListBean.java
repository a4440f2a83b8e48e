/*
 * Wraps the poiInfoList JSON key as a list of PoiInfoAddressBean for Gson mapping.
 */
package com.mivaro.mobile.smallshop.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllPoiInfoListBean {
    @SerializedName("poiInfoList")
    @Expose
    public List<PoiInfoAddressBean> poiInfoAddressBeanList;
}
