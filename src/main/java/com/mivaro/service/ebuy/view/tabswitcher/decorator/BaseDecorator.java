package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * How the tabs fill the row. AVERAGE shares the screen width among the tabs, SCROLL lets each
 * tab take its own width, SCROLL_AND_AVERAGE gives every tab the width of one of
 * tabCountInOneScreenWidth tabs and scrolls the rest.
 */
public class BaseDecorator {
    public enum TileMode {
        AVERAGE, SCROLL, SCROLL_AND_AVERAGE
    }

    /** Told of a click on a tab before the tab is selected. */
    public interface TabClickListener {
        void onTabClick(int index);
    }

    private TileMode mTileMode = TileMode.AVERAGE;
    private int mTabCountInOneScreenWidth = 4;
    private int mTabWidth;
    private boolean mTabClickable = true;
    private String mTabsBgColor = "#ffffff";
    private float mTabScrollRetainDxPercent = 0.5f;
    private TabClickListener mTabClickListener;
    private DisplayMetrics mDisplayMetrics;

    public BaseDecorator(DisplayMetrics displayMetrics) {
        mDisplayMetrics = displayMetrics;
        setTabCountInOneScreenWidth(mTabCountInOneScreenWidth);
    }

    public TileMode getTileMode() {
        return mTileMode;
    }

    public int getTabWidth() {
        return mTabWidth;
    }

    public boolean isTabClickable() {
        return mTabClickable;
    }

    public int getTabsBgColor() {
        return Color.parseColor(mTabsBgColor);
    }

    /** Part of the selected tab's width kept visible to its left when the row scrolls to it. */
    public float getTabScrollRetainDxPercent() {
        return mTabScrollRetainDxPercent;
    }

    public TabClickListener getTabClickListener() {
        return mTabClickListener;
    }

    public BaseDecorator setTabCountInOneScreenWidth(int count) {
        if (count <= 0)
            return this;
        mTabCountInOneScreenWidth = count;
        mTabWidth = mDisplayMetrics.widthPixels / mTabCountInOneScreenWidth;
        return this;
    }
}
