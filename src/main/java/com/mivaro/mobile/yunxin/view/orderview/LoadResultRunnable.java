/*
 * Applies one load result to the owner list view on the handler's thread. It drops results for an
 * adapter that is null, replaced or finished. Otherwise it clears loading, stores hasNextPage,
 * sets the footer and empty view, and finally commits the adapter's pending data.
 */
package com.mivaro.mobile.yunxin.view.orderview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.activity.adapter.PullUploadAdapter;

/**
 * 显示某种内容
 */
public class LoadResultRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DataLoadBridge bridge;
    final PullUploadAdapter adapter;
    final boolean hasNextPage;
    final boolean firstPage;
    final int count;

    /**
     * Takes hasNextPage before firstPage, the reverse of onDataLoaded's order.
     */
    LoadResultRunnable(DataLoadBridge bridge, PullUploadAdapter adapter, boolean hasNextPage, boolean firstPage, int count) {
        this.bridge = bridge;
        this.adapter = adapter;
        this.hasNextPage = hasNextPage;
        this.firstPage = firstPage;
        this.count = count;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17987, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter == null) {
            SuningLog.i("PullUpLoadListView", "notify stop : adapter is null.");
            return;
        }
        // If setAdapter or a detach has since replaced or cleared the owner's adapter, this result
        // is ignored, so an old request cannot change the current list.
        if (!adapter.equals(bridge.owner.adapter)) {
            SuningLog.i("PullUpLoadListView", "notify stop : adapter is change.");
            return;
        }
        if (adapter.isFinished()) {
            SuningLog.i("PullUpLoadListView", "notify stop : adapter is cancel.");
            return;
        }
        // Clearing loading lets ListScrollListener request a page again.
        bridge.owner.loading = false;
        bridge.owner.hasNextPage = hasNextPage;

        // On the first page the footer is hidden, the adapter's load-more state is reset, and the
        // empty view is shown when count equals the page size. On later pages a count equal to the
        // page size, e.g. 20 of 20, shows the load-more button, and any other count, e.g. 7 of 20,
        // shows the error state.
        if (firstPage) {
            //底部设置隐藏
            bridge.owner.hideFooter();
            //适配，恢复成一页
            bridge.owner.resetAdapterState();
            //加载错误或无数据时提示文字
            if (count == bridge.owner.adapter.getPageSize()) {
                bridge.owner.showEmptyView();
            }
        } else {
            //显示加载更多按钮
            if (count == bridge.owner.adapter.getPageSize()) {
                bridge.owner.showLoadMoreButton();
            } else {
                //显示加载错误部分
                bridge.owner.showLoadError();
            }
        }

        // Runs for every result that passed the checks, after the footer state is set.
        bridge.owner.adapter.commitPending();

    }
}
