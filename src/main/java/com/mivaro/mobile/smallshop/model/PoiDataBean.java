/*
 * Carries a location response that can hold one PoiBean, a list of them, or both.
 */
package com.mivaro.mobile.smallshop.model;

import java.io.Serializable;
import java.util.List;

/**
 * Job: <p> 获取地址的功能 数据解析 </p>
 */
public class PoiDataBean implements Serializable {

    /**
     * The fields have package access, so classes in this package can read them directly without
     * the getters.
     */
    PoiBean poiInfo;

    List<PoiBean> poiInfoList;

    public PoiBean getPoiInfo() {
        return poiInfo;
    }

    public List<PoiBean> getPoiInfoList() {
        return poiInfoList;
    }
}
