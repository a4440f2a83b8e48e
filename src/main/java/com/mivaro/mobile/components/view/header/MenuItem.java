package com.mivaro.mobile.components.view.header;

import android.graphics.drawable.Drawable;

/**
 * One row of a {@link PopupMenu}: id, title, icon (drawable or URL), an optional mark text and
 * whether the row is shown.
 */
public class MenuItem {
    private int itemId;
    private String title;
    private Drawable icon;
    private String iconUrl;
    private String markText;
    private boolean visible = true;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMarkText() {
        return markText;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
