package com.mivaro.mobile.microshop.home.bean;

import java.io.Serializable;

/**
 * Base of the shop's data beans. A bean that feeds a home floor carries the floor type it was
 * read for; the others have none. Beans travel between screens in intents, hence Serializable.
 */
public class BaseBean implements Serializable {

    private String floorType;

    public String getFloorType() {
        return floorType;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }
}
