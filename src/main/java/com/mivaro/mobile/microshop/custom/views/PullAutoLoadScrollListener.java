/*
 * Scroll listener that lets a RefreshLoadTRecyclerView load more items while its list scrolls.
 * Each onScrolled callback asks the view whether auto-load is enabled and whether it is ready;
 * only when both hold does it tell the view to start loading and reset its footer.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullAutoLoadScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RefreshLoadTRecyclerView loadView;

    PullAutoLoadScrollListener(RefreshLoadTRecyclerView view) {
        this.loadView = view;
    }

    /**
     * Scroll state changes are ignored; only scroll deltas can start a load.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 8801, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Checked on every scroll delta in either direction; isReadyForLoad is not called when
        // auto-load is off.
        if (loadView.isPullAutoLoadEnabled() && loadView.isReadyForLoad()) {
            loadView.startLoadingAndResetFooter();
        }
    }
}
