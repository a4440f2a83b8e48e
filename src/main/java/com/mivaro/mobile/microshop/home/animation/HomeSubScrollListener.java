/*
 * Shows or hides the fragment's back-to-top button according to how far its list has scrolled. On
 * each scroll step it reads the distance from the fragment's linear layout manager through
 * CommonUtil and changes the button only when that distance crosses 1000 in either direction.
 * Scroll-state changes go to the base class unchanged.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.utils.CommonUtil;

public class HomeSubScrollListener extends RecyclerView.OnScrollListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final HomeSubTabFragment fragment;

    HomeSubScrollListener(HomeSubTabFragment f) {
        fragment = f;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 9481, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 9482, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        int distance = CommonUtil.getScrolledDistance((LinearLayoutManager) fragment.recyclerView.getLayoutManager());
        // Visibility is checked first so the setter runs only on a real change; a distance of
        // exactly 1000 matches neither branch and leaves the button as it is, and a button that is
        // INVISIBLE rather than GONE is never shown here.
        if (distance > 1000 && fragment.backTopButton.getVisibility() == View.GONE) {
            ViewUtils.setVisibility(fragment.backTopButton, View.VISIBLE);
        } else if (distance < 1000 && fragment.backTopButton.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(fragment.backTopButton, View.GONE);
        }
    }
}
