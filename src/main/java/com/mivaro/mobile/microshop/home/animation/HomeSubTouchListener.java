/*
 * Watches vertical drags on the fragment's list to collapse or expand the header of a
 * HomeAdCommoditiesActivity host, while leaving the touch stream to the rows. The down position is
 * stored on the fragment as touchStartY, each move is measured against it, and the up event
 * records on the fragment whether the finger moved at all. Beyond the fragment's 200 pixel
 * threshold an upward drag collapses the header and a downward one expands it; hosts of any other
 * type are left alone.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.custom.views.MagicViewPager;
import com.mivaro.mobile.microshop.home.activity.HomeAdCommoditiesActivity;

public class HomeSubTouchListener implements RecyclerView.OnItemTouchListener {

    final HomeSubTabFragment fragment;

    HomeSubTouchListener(HomeSubTabFragment f) {
        this.fragment = f;
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    // 该方法中，对于不需要处理的点击事件，returen false，这样这些事件有机会由子view处理.
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{recyclerView, event}, this, changeQuickRedirect, false, 9479, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (boolean) localPatchProxyResult.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Y is rounded to the nearest pixel by adding 0.5 before truncating, e.g. 412.6
                // becomes 413.
                fragment.touchStartY = (int) (event.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                // Worked example: down at 500 and a move at 260 gives -240, past the threshold, so
                // the header collapses; a move at 650 gives 150 and nothing happens. Each later
                // move past the threshold calls the header method again.
                int spanY = (int) (event.getY() + 0.5f) - fragment.touchStartY;
                if (spanY < 0) {
                    // 向上滑动<0
                    if (-spanY > HomeSubTabFragment.SCROLL_THRESHOLD && fragment.getActivity() instanceof HomeAdCommoditiesActivity) {
                        ((HomeAdCommoditiesActivity) fragment.getActivity()).collapseHeader();
                    }
                } else {
                    // 向下滑动
                    if (spanY > HomeSubTabFragment.SCROLL_THRESHOLD && fragment.getActivity() instanceof HomeAdCommoditiesActivity) {
                        ((HomeAdCommoditiesActivity) fragment.getActivity()).expandHeader();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                int endY = (int) (event.getY() + 0.5f);
                // Any difference, even one pixel in either direction, counts as moved.
                int spanEndY = Math.abs(endY - fragment.touchStartY);
                fragment.isTouchMoved = spanEndY > 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView,
                             MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{recyclerView, motionEvent}, this, changeQuickRedirect, false, 9480, new Class[]{RecyclerView.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (MagicViewPager.disallowParentIntercept) {
            onRequestDisallowInterceptTouchEvent(true);
        } else {
            onRequestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean bool) {
    }
}
