package com.mivaro.mobile.smallshop.model;

import java.io.Serializable;

/**
 * One map POI found by the address search; kept in the search history, so it is Serializable.
 */
public class PoiSearchAddressBean implements Serializable {
    private String outPoiId;
    private String outPoiName;
    private String address;

    public String getOutPoiId() {
        return outPoiId;
    }

    public String getOutPoiName() {
        return outPoiName;
    }

    public String getAddress() {
        return address;
    }
}
