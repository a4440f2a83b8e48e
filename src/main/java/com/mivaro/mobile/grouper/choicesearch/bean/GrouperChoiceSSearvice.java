package com.mivaro.mobile.grouper.choicesearch.bean;

/**
 * One service filter of the choice search result drawer: its name and whether it is selected.
 */
public class GrouperChoiceSSearvice {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
