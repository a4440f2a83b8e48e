/*
 * Scroll listener on the owner's list view. It starts loading the next page when the last item
 * comes into view, and it always passes each scroll callback on to the owner's userScrollListener
 * when one is set.
 */
package com.mivaro.mobile.yunxin.view.orderview;

import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 监听滑动的地方
 */
public class ListScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PullUploadListViewOrder owner;

    ListScrollListener(PullUploadListViewOrder layout) {
        owner = layout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 17988, new Class[]{AbsListView.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (owner.userScrollListener != null) {
            owner.userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 17989, new Class[]{AbsListView.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        int childCount = owner.listView.getChildCount();
        // A page is only requested when the list has children, the last result said more pages
        // exist, and no load is running. Setting loading to true blocks repeat requests until
        // LoadResultRunnable clears it.
        if (childCount > 0 && owner.hasNextPage && !owner.loading) {
            owner.listView.getChildAt(childCount - 1);
            // The end is reached when first visible plus visible count equals the total, e.g.
            // items 40 to 49 visible of 50 gives 40 + 10 == 50.
            if (firstVisibleItem + visibleItemCount == totalItemCount && owner.adapter.isFooterHidden()) {
                owner.loading = true;
                owner.showLoadingFooter();
                owner.adapter.refresh();
            }
        }
        // Forwarded after the paging check, so the outside listener sees every scroll event.
        if (owner.userScrollListener != null) {
            owner.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
