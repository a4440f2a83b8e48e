/*
 * Groups city records under one spell value, mapped through Gson annotations to the JSON keys
 * spell and cityList.
 */
package com.mivaro.mobile.smallshop.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllCityListBean implements Serializable {

    @SerializedName("spell")
    @Expose
    public String spell;
    @SerializedName("cityList")
    @Expose
    public List<CityInfoBean> cityList ;
}
