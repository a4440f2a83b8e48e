/*
 * Holds a store search result, made up of a count string and the list of matching stores.
 */
package com.mivaro.mobile.smallshop.model;

import java.io.Serializable;
import java.util.List;

public class StoreBean implements Serializable {
    private String resultCount;
    /**
     * Each element is one StoreParamBeam.
     */
    private List<StoreParamBeam> resultDate;

    public String getResultCount() {
        return resultCount;
    }

    public List<StoreParamBeam> getResultDate() {
        return resultDate;
    }
}
