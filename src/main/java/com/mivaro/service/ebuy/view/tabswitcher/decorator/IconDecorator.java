package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.util.DisplayMetrics;

/**
 * Size and margins of tab icons, selected and not, and whether photos come from the network.
 */
public class IconDecorator {
    private int mSelectedImageSizeDp = 24;
    private int mUnSelectedImageSizeDp = 24;
    private int mSelectedImageSize;
    private int mUnSelectedImageSize;
    private int mIconXMargin;
    private int mIconYMargin;
    private boolean mImageFromRemote = true;

    public IconDecorator(DisplayMetrics displayMetrics) {
        mSelectedImageSize = (int) (displayMetrics.density * mSelectedImageSizeDp);
        mUnSelectedImageSize = (int) (displayMetrics.density * mUnSelectedImageSizeDp);
    }

    public int getSelectedImageWidth() {
        return mSelectedImageSize;
    }

    public int getSelectedImageHeight() {
        return mSelectedImageSize;
    }

    public int getUnSelectedImageWidth() {
        return mUnSelectedImageSize;
    }

    public int getUnSelectedImageHeight() {
        return mUnSelectedImageSize;
    }

    public int getIconXMargin() {
        return mIconXMargin;
    }

    public int getIconYMargin() {
        return mIconYMargin;
    }

    public boolean isImageFromRemote() {
        return mImageFromRemote;
    }
}
