package com.mivaro.mobile.components.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager for pages that hold banners: a banner inside asks it (requestDisallowInterceptTouchEvent)
 * to leave horizontal drags to the banner.
 */
public class NoPreloadViewPager extends ViewPager {
    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
