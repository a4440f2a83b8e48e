package com.mivaro.mobile.microshop.home.bean;

/**
 * Base of the shop's data beans. A bean that feeds a home floor carries the floor type it was
 * read for; the others have none.
 */
public class BaseBean {

    private String floorType;

    public String getFloorType() {
        return floorType;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }
}
