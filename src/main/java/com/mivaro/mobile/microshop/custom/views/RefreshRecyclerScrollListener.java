/*
 * Scroll listener that lets a RefreshRecyclerView load more items while its list scrolls. On each
 * onScrolled callback it checks that the view has auto-load enabled and reports itself ready, and
 * only then calls startLoadingAndResetFooter on it.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshRecyclerScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RefreshRecyclerView refreshView;

    RefreshRecyclerScrollListener(RefreshRecyclerView view) {
        this.refreshView = view;
    }

    /**
     * State changes are ignored; loading can only start from onScrolled.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 8810, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on every scroll delta in either direction; isReadyForLoad is skipped when auto-load
        // is off.
        if (refreshView.isPullAutoLoadEnabled() && refreshView.isReadyForLoad()) {
            refreshView.startLoadingAndResetFooter();
        }
    }
}
