package com.mivaro.mobile.ebuy.barcode.base;

import android.graphics.drawable.Drawable;

/**
 * One entry of the barcode screens' overflow menu: id, title and icon (as resources, or as text
 * and drawable) and the listener that handles it.
 */
public class MenuItem2 {
    public int id;
    public int titleRes;
    public int iconRes;
    public String title;
    public Drawable icon;
    public MenuItemListener listener;

    public MenuItem2(int id, int titleRes, int iconRes, MenuItemListener listener) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.listener = listener;
    }

    public interface MenuItemListener {
        void onMenuItemSelected(MenuAction action);
    }
}
