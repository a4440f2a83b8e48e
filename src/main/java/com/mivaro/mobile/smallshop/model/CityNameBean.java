package com.mivaro.mobile.smallshop.model;

import java.io.Serializable;

/**
 * Job: <p> 数据依据 记录解析</p>
 * Usage: 包含 cityName
 */
public class CityNameBean implements Serializable {

    private String cityName;

    /**
     * There is no setter, so cityName comes only from deserialization and is null otherwise.
     */
    public String getCityName() {
        return cityName;
    }
}
