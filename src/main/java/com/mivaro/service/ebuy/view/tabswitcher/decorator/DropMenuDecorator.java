package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * The drop menu of a tab row: the hint shown while it is open, the expand button, and the grid
 * of items in the popup. Text sizes are in sp, other sizes in pixels.
 */
public class DropMenuDecorator {
    private String mHintContent = "";
    private int mHintTextSize = 13;
    private String mHintTextColor = "#353d44";
    private int mHintTextXPadding;
    private String mHintTextBgColor = "#ffffff";
    private String mExpandButtonBgColor = "#ffffff";
    private int mExpandButtonWidth;
    private int mExpandIconOpenResId = -1;
    private int mExpandIconCloseResId = -1;
    private int mItemPadding;
    private int mItemSelectedTextSize = 13;
    private int mItemUnSelectedTextSize = 13;
    private String mItemSelectedTextColor = "#ff6600";
    private String mItemUnSelectedTextColor = "#353d44";
    private int mItemSelectedTextBgResId = -1;
    private int mItemUnSelectedTextBgResId = -1;
    private boolean mMenuCanOutsideTouchable = true;
    private String mMenuBgColor = "#ffffff";
    private int mMenuWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mMenuHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mMenuPadding;
    private int mGridNumColumns = 4;
    private int mGridHorizontalSpacing;
    private int mGridVerticalSpacing;

    public DropMenuDecorator(DisplayMetrics displayMetrics) {
        float density = displayMetrics.density;
        mHintTextXPadding = (int) (density * 12);
        mExpandButtonWidth = (int) (density * 40);
        mItemPadding = (int) (density * 6);
        mMenuPadding = (int) (density * 12);
        mGridHorizontalSpacing = (int) (density * 8);
        mGridVerticalSpacing = (int) (density * 8);
    }

    public String getHintContent() {
        return mHintContent;
    }

    public int getHintTextSize() {
        return mHintTextSize;
    }

    public int getHintTextColor() {
        return Color.parseColor(mHintTextColor);
    }

    public int getHintTextXPadding() {
        return mHintTextXPadding;
    }

    public int getHintTextBgColor() {
        return Color.parseColor(mHintTextBgColor);
    }

    public int getExpandButtonBgColor() {
        return Color.parseColor(mExpandButtonBgColor);
    }

    public int getExpandButtonWidth() {
        return mExpandButtonWidth;
    }

    public int getExpandIconOpenResId() {
        return mExpandIconOpenResId;
    }

    public int getExpandIconCloseResId() {
        return mExpandIconCloseResId;
    }

    public int getItemPadding() {
        return mItemPadding;
    }

    public int getItemSelectedTextSize() {
        return mItemSelectedTextSize;
    }

    public int getItemUnSelectedTextSize() {
        return mItemUnSelectedTextSize;
    }

    public int getItemSelectedTextColor() {
        return Color.parseColor(mItemSelectedTextColor);
    }

    public int getItemUnSelectedTextColor() {
        return Color.parseColor(mItemUnSelectedTextColor);
    }

    public int getItemSelectedTextBgResId() {
        return mItemSelectedTextBgResId;
    }

    public int getItemUnSelectedTextBgResId() {
        return mItemUnSelectedTextBgResId;
    }

    public boolean isMenuCanOutsideTouchable() {
        return mMenuCanOutsideTouchable;
    }

    public int getMenuBgColor() {
        return Color.parseColor(mMenuBgColor);
    }

    public int getMenuWidth() {
        return mMenuWidth;
    }

    public int getMenuHeight() {
        return mMenuHeight;
    }

    public int getMenuPadding() {
        return mMenuPadding;
    }

    public int getGridNumColumns() {
        return mGridNumColumns;
    }

    public int getGridHorizontalSpacing() {
        return mGridHorizontalSpacing;
    }

    public int getGridVerticalSpacing() {
        return mGridVerticalSpacing;
    }
}
