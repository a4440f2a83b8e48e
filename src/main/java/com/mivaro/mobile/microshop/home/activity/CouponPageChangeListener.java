/*
 * Keeps the coupon activity's indicator dots and currentPage in step with the ViewPager: each
 * selection disables the previous dot and enables the new one, and only then stores the new index.
 */
package com.mivaro.mobile.microshop.home.activity;

import android.support.v4.view.ViewPager;

public class CouponPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeNewCouponActivity activity;
    CouponPageChangeListener(HomeNewCouponActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This must run before currentPage is overwritten, because it still holds the previously
        // selected dot's index.
        activity.guideLayout.getChildAt(activity.currentPage).setEnabled(false);
        activity.guideLayout.getChildAt(position).setEnabled(true);
        activity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
