package com.mivaro.mobile.components.view.tabmenu;

/**
 * Told by a {@link MenuItemView} that its tab was clicked.
 */
public interface OnMenuItemClick {
    void selectTab(int index, MenuItemView view);
}
