/*
 * Forwards ViewPager page selection to the activity so the selected page's content view gets
 * inflated. Scroll and scroll-state events are deliberately ignored.
 */
package com.mivaro.mobile.yunxin.activity;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushMessagePageListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PushMessageActivity activity;

    PushMessagePageListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13525, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No record of already-visited pages is kept here, so every selection, including a return
        // to an earlier page, calls inflateContentView again.
        activity.inflateContentView(position);
    }
}
