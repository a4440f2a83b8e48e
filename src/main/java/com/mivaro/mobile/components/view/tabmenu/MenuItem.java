package com.mivaro.mobile.components.view.tabmenu;

/**
 * One tab of a {@link TabMenu}: the category name shown on it.
 */
public class MenuItem {
    private String categName;

    public MenuItem() {
    }

    public MenuItem(String categName) {
        this.categName = categName;
    }

    public String getCategName() {
        return categName;
    }

    public void setCategName(String categName) {
        this.categName = categName;
    }
}
