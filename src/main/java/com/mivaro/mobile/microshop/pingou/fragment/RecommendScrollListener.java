/*
 * Scroll listener for PgRecommendFragment that keeps the host's scrolledDown flag on the last
 * scroll direction and shows the host's back-to-top button once the scrolled distance passes 1000,
 * hiding it again below 1000. It reads recyclerView and backTopButton from the host, so both must
 * be set before scrolling begins.
 */
package com.mivaro.mobile.microshop.pingou.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.utils.CommonUtil;

/**
 * 品购会推荐页的“回到顶部”按钮滑动逻辑
 */
public class RecommendScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PgRecommendFragment host;

    RecommendScrollListener(PgRecommendFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // PatchProxy hook: when a patch registered in changeQuickRedirect supports this method,
        // the body is skipped.
        if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 10297, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // At drag start the flag is set from getScrollY(), and
        // onScrolled overwrites it on each step.
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
            host.scrolledDown = recyclerView.getScrollY() >= 0;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10298, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // dy is positive when the list moves towards its end, so each step records whether it went
        // down.
        host.scrolledDown = dy > 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) host.recyclerView.getLayoutManager();
        final int MAX_DISTANCE = 1000;// 出现回到顶部的滚动距离
        // The distance comes from CommonUtil.getScrolledDistance on the host's layout manager,
        // which must be a LinearLayoutManager for the cast above.
        int scrolledDistance = CommonUtil.getScrolledDistance(layoutManager);
        // Example: 1200 shows a GONE button, 800 hides a VISIBLE one, and exactly 1000 leaves it
        // as it is; an INVISIBLE button is never changed here.
        if (scrolledDistance > MAX_DISTANCE && host.backTopButton.getVisibility() == View.GONE) {
            ViewUtils.setVisibility(host.backTopButton, View.VISIBLE);
        } else if (scrolledDistance < MAX_DISTANCE && host.backTopButton.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(host.backTopButton, View.GONE);
        }
    }
}
