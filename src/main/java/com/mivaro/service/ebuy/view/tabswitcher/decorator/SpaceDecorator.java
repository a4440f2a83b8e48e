/*
 * Holds spacing for a tab: a left gap for an icon in pixels, and three weights for the top, center
 * and bottom space. The gap is either set in dp and turned into pixels through the DisplayMetrics
 * density, or set in pixels directly. Setters ignore negative input and return this so calls
 * chain.
 */
package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;

public class SpaceDecorator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int mIconLeftSpace;
    private int mIconLeftSpaceDp = 3;

    private int mTopSpaceWeight = 2;
    private int mCenterSpaceWeight = 1;
    private int mBottomSpaceWeight = 2;

    private DisplayMetrics mDisplayMetrics;

    public SpaceDecorator(DisplayMetrics displayMetrics) {
        mDisplayMetrics = displayMetrics;
        // Turns the 3 dp default into pixels right away, so the getter is valid after
        // construction; density 2.0 gives 6 px.
        setIconLeftSpaceDp(mIconLeftSpaceDp);
    }

    public int getIconLeftSpace() {
        return mIconLeftSpace;
    }

    public int getTopSpaceWeight() {
        return mTopSpaceWeight;
    }

    public int getCenterSpaceWeight() {
        return mCenterSpaceWeight;
    }

    public int getBottomSpaceWeight() {
        return mBottomSpaceWeight;
    }

    /**
     * @param leftSpace space in dp; negative values are ignored
     */
    public SpaceDecorator setIconLeftSpaceDp(int leftSpace) {
        if (leftSpace < 0)
            return this;
        mIconLeftSpaceDp = leftSpace;
        // The cast truncates, so 3 dp at density 1.5 is 4.5 and is stored as 4 px.
        mIconLeftSpace = (int) (mDisplayMetrics.density * mIconLeftSpaceDp);
        return this;
    }

    /**
     * @param leftSpace space in px; negative values are ignored
     */
    public SpaceDecorator setIconLeftSpace(int leftSpace) {
        if (leftSpace < 0)
            return this;
        mIconLeftSpace = leftSpace;
        return this;
    }

    public SpaceDecorator setSpaceWeight(int topWeight, int centerWeight, int bottomWeight) {
        // Zero is allowed, but a single negative weight leaves all three unchanged.
        if (topWeight >= 0 && centerWeight >= 0 && bottomWeight >= 0) {
            mTopSpaceWeight = topWeight;
            mCenterSpaceWeight = centerWeight;
            mBottomSpaceWeight = bottomWeight;
        }
        return this;
    }

}
