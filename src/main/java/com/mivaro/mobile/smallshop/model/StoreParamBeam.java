/*
 * Describes a single store in a search result: its code, name, address, logo URL, distance,
 * coordinates and supplier code. Every field is a String and read-only, so distance and
 * coordinates must be parsed by callers. StoreBean holds a list of these.
 */
package com.mivaro.mobile.smallshop.model;

import java.io.Serializable;

public class StoreParamBeam implements Serializable {
    private String storeCode;
    private String storeName;
    private String address;
    private String logoUrl;
    private String distance;
    private String locLng;
    private String locLat;
    private String supplierCode;

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDistance() {
        return distance;
    }

    public String getLocLng() {
        return locLng;
    }

    public String getLocLat() {
        return locLat;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

}
