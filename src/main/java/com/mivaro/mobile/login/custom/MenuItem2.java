package com.mivaro.mobile.login.custom;

import android.graphics.drawable.Drawable;

/**
 * One entry of the login screens' satellite menu: id, title, icon and the checked mark (item 0's
 * mark shows unread messages).
 */
public class MenuItem2 {

    private final int id;
    private final String title;
    private final Drawable icon;
    private boolean checked;

    public MenuItem2(int id, String title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
