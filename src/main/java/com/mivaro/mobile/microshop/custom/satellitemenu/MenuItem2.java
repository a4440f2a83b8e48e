/*
 * Holds one menu row's data: an id, a title, an optional Drawable or image URL for the icon, and
 * optional mark text. SatelliteMenu creates these in addItem, and its adapter reads them when
 * drawing rows.
 */
package com.mivaro.mobile.microshop.custom.satellitemenu;

import android.graphics.drawable.Drawable;

/**
 * Cotains all the information needed to display a basic item within a PopupMenu.
 */
public class MenuItem2 {
    private int id;
    private String title;
    private Drawable icon;
    /**
     * Starts true and nothing in this class changes it, so show's enabled filter keeps every item.
     */
    private boolean enabled = true;
    private String imageUrl;
    /**
     * null hides the row's mark view; any other value is shown as its text.
     */
    private String mark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SuppressWarnings("deprecation")
    public Drawable getIcon() {
        return icon;
    }

    @SuppressWarnings("deprecation")
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
