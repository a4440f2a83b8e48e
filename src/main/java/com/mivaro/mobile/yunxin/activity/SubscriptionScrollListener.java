/*
 * Loads the next subscription page for SubscriptionListActivity when the list is scrolled to its
 * last item and the counts show more items remain.
 */
package com.mivaro.mobile.yunxin.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubscriptionScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscriptionListActivity activity;

    SubscriptionScrollListener(SubscriptionListActivity subscriptionListActivity) {
        this.activity = subscriptionListActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A Robust patch that supports this method runs instead of the body.
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 13604, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires the RecyclerView to use a LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemCount = linearLayoutManager.getItemCount();
        // Load the next page once the last item is visible and more items remain
        if (!this.activity.loading && linearLayoutManager.findLastVisibleItemPosition() >= itemCount - 1 && (this.activity.pageNo - 1) * this.activity.pageSize < this.activity.unusedCount) {
            // Example: a pageNo of 3 and a pageSize of 10 give (3-1)*10 = 20, so an unusedCount of
            // 25 loads another page and 20 stops paging. The loading check blocks a second request
            // while one is marked in progress.
            this.activity.loadPage();
        }
    }
}
