/*
 * Holds one location record: its ids, its province, city, district and town codes and names, its
 * coordinates, address, distance and a has-store flag. Every field is a String exposed only
 * through getters, so values come from deserialization and are never parsed or checked here.
 * PoiDataBean uses this type both for a single result and for a list of results.
 */
package com.mivaro.mobile.smallshop.model;

import java.io.Serializable;

/**
 * Job: <p> 地址模型 </p>
 */
public class PoiBean implements Serializable {

    private String poiId;
    private String poiName;
    private String poiTypeId;
    private String provCode;
    private String cityCode;
    private String districtCode;
    private String townCode;
    private String provName;
    private String cityName;
    private String districtName;
    private String townName;
    /**
     * The coordinates are strings, so callers must parse them before any distance or map
     * calculation.
     */
    private String locLng;
    private String locLat;
    private String address;
    /**
     * The distance is kept as unparsed text. Its unit is not defined in this class.
     */
    private String distance;
    //是否有门店
    private String hasStore;

    public String getPoiId() {
        return poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getPoiTypeId() {
        return poiTypeId;
    }

    public String getProvCode() {
        return provCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getTownCode() {
        return townCode;
    }

    public String getProvName() {
        return provName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getTownName() {
        return townName;
    }

    public String getLocLng() {
        return locLng;
    }

    public String getLocLat() {
        return locLat;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * The flag is returned as raw text, so callers compare the string itself rather than reading a
     * boolean.
     */
    public String getHasStore() {
        return hasStore;
    }
}
