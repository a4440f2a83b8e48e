package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of a photo switcher.
 */
public class PhotosViewPager extends ViewPager {
    public PhotosViewPager(Context context) {
        super(context);
    }

    public PhotosViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
