/*
 * Watches scrolling of a RefreshLoadRecyclerView and, on each scroll callback, calls
 * startLoadingAndResetFooter when the view has pull auto-load enabled and isReadyForLoad returns
 * true; scroll state changes are ignored.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshScrollListener extends RecyclerView.OnScrollListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final RefreshLoadRecyclerView recyclerView;

    RefreshScrollListener(RefreshLoadRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 8790, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The field and the parameter share the name recyclerView, so this. selects the owning
        // RefreshLoadRecyclerView, not the widget passed to the callback.
        if (!this.recyclerView.isPullAutoLoadEnabled()) {
            return;
        }
        if (this.recyclerView.isReadyForLoad()) {
            this.recyclerView.startLoadingAndResetFooter();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
