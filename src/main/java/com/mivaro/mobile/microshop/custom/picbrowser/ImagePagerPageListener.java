/*
 * Keeps ImagePagerActivity's page-dependent state in step with its ViewPager. On each page
 * selection it moves the indicator, copies the selected item's checked flag into the check box and
 * records the index as currentIndex. The scroll callbacks are left empty.
 */
package com.mivaro.mobile.microshop.custom.picbrowser;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImagePagerPageListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ImagePagerActivity activity;

    ImagePagerPageListener(final ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // When PatchProxy reports the call as supported, none of the activity state below is
        // updated.
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8578, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.indicatorView.selectIndicator(position);
        // position indexes imageItems directly, so the list needs one entry per page, in page
        // order.
        activity.checkBox.setChecked(activity.imageItems.get(position).isChecked());
        activity.currentIndex = position;
    }
}
