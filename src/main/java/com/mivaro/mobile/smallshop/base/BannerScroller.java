package com.mivaro.mobile.smallshop.base;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller for banner pagers whose page turn takes a set duration instead of the platform's.
 */
public class BannerScroller extends Scroller {
    private int mDuration = 800;

    public BannerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
