/*
 * Applies one finished page load to the list view, running on the view's Handler. It drops the
 * result if the adapter is null, was replaced through setAdapter or onDetachedFromWindow, or was
 * cancelled, so a late report cannot change the current state. Otherwise it clears the in-flight
 * flag, records whether more pages exist, picks the top or footer view state, and refreshes the
 * list.
 */
package com.mivaro.mobile.components.pading;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

class LoadCompletedRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values captured when the adapter reported; run reads them unchanged later.
     */
    final LoadCompletedListener listener;
    final SubListAdapter adapter;
    final boolean hasMore;
    final boolean success;
    final int pageNum;

    LoadCompletedRunnable(LoadCompletedListener listener, SubListAdapter adapter, boolean hasMore, boolean success, int pageNum) {
        this.listener = listener;
        this.adapter = adapter;
        this.hasMore = hasMore;
        this.success = success;
        this.pageNum = pageNum;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2151, new Class[0], Void.TYPE).isSupported) {
            if (this.adapter == null) {
                SuningLog.i("PullUpLoadListView", "notify stop : adapter is null.");
            } else if (!this.adapter.equals(this.listener.pullUpLoadListView.mAdapter)) {
                SuningLog.i("PullUpLoadListView", "notify stop : adapter is change.");
            } else if (this.adapter.isCancelLoad()) {
                SuningLog.i("PullUpLoadListView", "notify stop : adapter is cancel.");
            } else {
                // Clearing mOnLoad lets ScrollListener request the next page. While mHasMore is
                // false, it requests none.
                this.listener.pullUpLoadListView.mOnLoad = false;
                this.listener.pullUpLoadListView.mHasMore = this.hasMore;
                if (this.success) {
                    this.listener.pullUpLoadListView.hideUpLoadRetryView();
                    this.listener.pullUpLoadListView.hideFootLoadView();
                    // A successful load of the first page (pageNum equal to getFirstPageNum) shows
                    // the empty text. Later pages just clear the top and footer views.
                    if (this.pageNum == this.listener.pullUpLoadListView.mAdapter.getFirstPageNum()) {
                        this.listener.pullUpLoadListView.showEmptyView();
                    }
                } else if (this.pageNum == this.listener.pullUpLoadListView.mAdapter.getFirstPageNum() && this.listener.pullUpLoadListView.isloadViewShow) {
                    this.listener.pullUpLoadListView.showUpRetryView();
                } else if (this.listener.pullUpLoadListView.isloadViewShow) {
                    this.listener.pullUpLoadListView.showFooterRetryView();
                }

                this.listener.pullUpLoadListView.mAdapter.notifyDataSetChanged();
            }
        }
    }
}
