package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of a tab switcher.
 */
public class TabsViewPager extends ViewPager {
    public TabsViewPager(Context context) {
        super(context);
    }

    public TabsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
