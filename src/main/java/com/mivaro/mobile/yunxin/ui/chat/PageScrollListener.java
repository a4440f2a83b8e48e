package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

/**
 * 分页滚动监听
 *
 */
public class PageScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect redirect;
    final OrderDialog host;

    PageScrollListener(OrderDialog orderDialog) {
        this.host = orderDialog;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (PatchProxy.proxy(new Object[]{absListView, new Integer(scrollState)}, this, redirect, false, 17073,
                new Class[]{AbsListView.class, int.class}, void.class).isSupported) {
            return;
        }
        // The next page loads only when scrolling has stopped, the last row is visible,
        // pages remain and no load is running.
        if (scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1 && this.host.currentPage < this.host.pageCount && !this.host.isLoadingMore) {
            // Swaps the footers: the idle footer is hidden and the loading footer is shown.
            ViewUtils.setVisibility3(this.host.footerNoLoad, View.GONE);
            ViewUtils.setVisibility3(this.host.footerLoading, View.VISIBLE);
            this.host.loadOrders(false);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
