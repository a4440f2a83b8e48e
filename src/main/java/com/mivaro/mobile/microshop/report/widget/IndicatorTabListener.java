package com.mivaro.mobile.microshop.report.widget;

import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;

/**
 * Connects tab selection in an OrderIndicator to its ViewPager. A selected tab takes the highlight
 * color and moves the pager to the tab's index, a deselected tab goes back to the plain color, and
 * reselection does nothing.
 */
public class IndicatorTabListener implements OrderIndicator.TabListener {

    final OrderIndicator indicator;

    IndicatorTabListener(OrderIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onTabSelected(View tab, int tabIndex) {
        if (tab instanceof TextView) {
            (((TextView) tab)).setTextColor(ActivityCompat.getColor(indicator.getContext(), R.color.color_fa163d));
        }
        // Reads the indicator's pager field directly; that field is null until bindViewPager runs.
        indicator.pager.setCurrentItem(tabIndex);
    }

    @Override
    public void onTabReselected(View tab, int tabIndex) {
        // 如果已经选中就不响应
    }

    @Override
    public void onTabDeselected(View tab, int tabIndex) {
        // Non-TextView tabs are left alone; the tabs built by bindViewPager are always TextViews.
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(ActivityCompat.getColor(indicator.getContext(), com.mivaro.mobile.yunxin.R.color.color_333333));
        }
    }
}
