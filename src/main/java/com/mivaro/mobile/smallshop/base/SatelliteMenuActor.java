/*
 * Holds one satellite menu entry: its id, its title and icon given either as resource ids or as
 * literal text and an icon URL, and its click callback. Each filled constructor sets one of these
 * pairs and leaves the other at 0 or null. Because the fields are public, callers can also fill
 * them after using the no-argument constructor.
 */
package com.mivaro.mobile.smallshop.base;

import com.mivaro.mobile.components.view.header.MenuItem;

public class SatelliteMenuActor {

    public int menuId;
    public int menuTextResId;
    public int menuIconResId;
    public String menuText;
    public String menuIconUrl;
    public MenuClickListener menuClickListener;

    public SatelliteMenuActor() {
        super();
    }

    public SatelliteMenuActor(int menuId, int menuTextResId, int menuIconResId, MenuClickListener menuClickListener) {
        super();
        this.menuId = menuId;
        this.menuTextResId = menuTextResId;
        this.menuIconResId = menuIconResId;
        this.menuClickListener = menuClickListener;
    }

    public SatelliteMenuActor(int menuId, String menuText, String menuIconUrl, MenuClickListener menuClickListener) {
        super();
        this.menuId = menuId;
        this.menuText = menuText;
        this.menuIconUrl = menuIconUrl;
        this.menuClickListener = menuClickListener;
    }

    /**
     * The callback receives the MenuItem that was clicked.
     */
    public interface MenuClickListener {

        /**
         * 菜单点击事件回调
         */
        void onMenuClick(MenuItem menuItem);
    }
}
