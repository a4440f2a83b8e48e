/*
 * Watches the guide pager's scroll state so the guide ends when the user swipes past the last
 * page. The activity's guided flag is cleared when a drag starts and set again on settling or
 * idle. Reaching idle on the last page with the flag still cleared therefore means a drag ended
 * without the pager moving.
 */
package com.mivaro.mobile.microshop.base.initial;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GuiderPageChangeListener implements ViewPager.OnPageChangeListener {

    public static ChangeQuickRedirect redirectInfo;

    final GuiderActivity activity;
    final ViewPager pager;

    GuiderPageChangeListener(GuiderActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, redirectInfo, false, 7146, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:// 静止
                /*
                 * IDLE 再次强调：包括滑到相隔界面，以及原地不动的情况
                 */
                if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1 && !activity.guided) {
                    activity.finishGuide();
                }
                // The flag is set after the check, so a later idle with no new drag does not
                // finish the guide again.
                activity.guided = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:// 拖拽中
                activity.guided = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:// 自动滑动中
                activity.guided = true;
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
