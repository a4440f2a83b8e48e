package com.mivaro.mobile.components.view.tabmenu;

/**
 * Told by a {@link TabMenu} which tab the user selected.
 */
public interface OnItemClickListener {
    void selectTab(int index, MenuItemView view);
}
