package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * The cursor that marks the selected tab: a line under the whole tab (UNDERLINE), a line under
 * its content (UNDERLINE_WRAP) or a block behind it (FOCUS_RECT); drawn from a resource when
 * one is set, otherwise in a plain color.
 */
public class CursorDecorator {
    public enum CursorMode {
        UNDERLINE, UNDERLINE_WRAP, FOCUS_RECT
    }

    private CursorMode mCursorMode = CursorMode.UNDERLINE;
    private int mCursorResId = -1;
    private String mCursorColor = "#ff6600";
    private int mCursorHeightDp = 2;
    private int mCursorHeight;
    private int mCursorXPadding;
    private int mCursorYPadding;

    public CursorDecorator(DisplayMetrics displayMetrics) {
        mCursorHeight = (int) (displayMetrics.density * mCursorHeightDp);
    }

    public CursorMode getCursorMode() {
        return mCursorMode;
    }

    public int getCursorResId() {
        return mCursorResId;
    }

    public int getCursorColor() {
        return Color.parseColor(mCursorColor);
    }

    public int getCursorHeight() {
        return mCursorHeight;
    }

    public int getCursorXPadding() {
        return mCursorXPadding;
    }

    public int getCursorYPadding() {
        return mCursorYPadding;
    }
}
