package com.mivaro.mobile.grouper.choicesearch.bean;

/**
 * A floor of the choice CMS data; the floor type tells which CMS model it came from.
 */
public class GrouperChoiceBaseBean {
    private String floorType;

    public String getFloorType() {
        return floorType;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }
}
