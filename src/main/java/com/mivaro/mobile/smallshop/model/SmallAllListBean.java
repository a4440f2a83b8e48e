/*
 * Maps the city list response into grouped cities under cityInfoMapList and a separate list of hot
 * cities.
 */
package com.mivaro.mobile.smallshop.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmallAllListBean {
    /**
     * The JSON key cityInfoMapList is stored in a field called cityList.
     */
    @SerializedName("cityInfoMapList")
    @Expose
    public List<AllCityListBean> cityList;
    @SerializedName("hotCityList")
    @Expose
    public List<CityInfoBean> hotCityList;
}
