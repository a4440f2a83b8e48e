/*
 * Scroll listener for PgFragment that shows the host's back-to-top button once the scrolled
 * distance passes 1000 and hides it again below 1000. Unlike the recommend page's listener it
 * keeps no scroll direction, and onScrollStateChanged only passes on to the base class.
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
 * “回到顶部”按钮的滑动显示逻辑
 */
public class TopButtonScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PgFragment host;

    TopButtonScrollListener(PgFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 10271, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // PatchProxy hook: when a patch registered in changeQuickRedirect supports this method,
        // the body is skipped.
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10272, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // The host's recyclerView is read instead of the callback argument, so the host needs a
        // LinearLayoutManager set and backTopButton found before scrolling.
        LinearLayoutManager layoutManager = (LinearLayoutManager) host.recyclerView.getLayoutManager();
        final int MAX_DISTANCE = 1000;// 出现回到顶部的滚动距离
        int scrolledDistance = CommonUtil.getScrolledDistance(layoutManager);
        // Example: 1500 shows a GONE button, 400 hides a VISIBLE one, and exactly 1000 leaves it
        // unchanged; an INVISIBLE button is never switched here.
        if (scrolledDistance > MAX_DISTANCE && host.backTopButton.getVisibility() == View.GONE) {
            ViewUtils.setVisibility(host.backTopButton, View.VISIBLE);
        } else if (scrolledDistance < MAX_DISTANCE && host.backTopButton.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(host.backTopButton, View.GONE);
        }
    }
}
