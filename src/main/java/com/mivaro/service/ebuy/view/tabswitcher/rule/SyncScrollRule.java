package com.mivaro.service.ebuy.view.tabswitcher.rule;

import android.view.View;

import com.mivaro.service.ebuy.view.tabswitcher.view.OutScrollView;

/**
 * Makes the pages scroll together with an outer scroll view that also holds the tab row: the
 * pages get the height left below the tab row (and below offSetView, when given) on a display of
 * displayHeight pixels. Off until willSyncScroll is called.
 */
public class SyncScrollRule {
    private boolean mCanSyncScroll;
    private OutScrollView mOutScrollView;
    private View mVIndicator;
    private View mOffSetView;
    private int mDisplayHeight;
    private boolean mNeedSmoothScrollToTop;
    private int mSmoothScrollToTopTime;

    public SyncScrollRule willSyncScroll(OutScrollView outScrollView, View vIndicator, View offSetView,
                                         int displayHeight) {
        mCanSyncScroll = outScrollView != null && vIndicator != null;
        mOutScrollView = outScrollView;
        mVIndicator = vIndicator;
        mOffSetView = offSetView;
        mDisplayHeight = displayHeight;
        return this;
    }

    /** Scroll the outer view back to the top, after delayMillis, when a switch asks for it. */
    public SyncScrollRule setSmoothScrollToTop(boolean need, int delayMillis) {
        mNeedSmoothScrollToTop = need;
        mSmoothScrollToTopTime = delayMillis;
        return this;
    }

    public boolean canSyncScroll() {
        return mCanSyncScroll;
    }

    public OutScrollView getOutScrollView() {
        return mOutScrollView;
    }

    public View getVIndicator() {
        return mVIndicator;
    }

    public View getOffSetView() {
        return mOffSetView;
    }

    public int getDisplayHeight() {
        return mDisplayHeight;
    }

    public boolean isNeedSmoothScrollToTop() {
        return mNeedSmoothScrollToTop;
    }

    public int getSmoothScrollToTopTime() {
        return mSmoothScrollToTopTime;
    }
}
