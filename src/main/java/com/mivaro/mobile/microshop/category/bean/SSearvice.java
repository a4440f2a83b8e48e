package com.mivaro.mobile.microshop.category.bean;

/**
 * One service filter of the search result page (its name and whether it is switched on).
 */
public class SSearvice {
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
