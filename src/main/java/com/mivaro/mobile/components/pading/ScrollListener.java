/*
 * Wraps the list's scroll callbacks to start the next page load, then forwards both callbacks to
 * the caller's listener. A load starts only when all of these hold: the list shows rows, more
 * pages remain, no load is in flight, the last adapter item is visible with its bottom flush
 * against the list's padded bottom edge, and the adapter reports its footer retry view as not
 * visible.
 */
package com.mivaro.mobile.components.pading;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

class ScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PullUpLoadListView pullUpLoadListView;

    ScrollListener(PullUpLoadListView pullUpLoadListView) {
        this.pullUpLoadListView = pullUpLoadListView;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!PatchProxy.proxy(new Object[]{view, Integer.valueOf(scrollState)}, this, changeQuickRedirect, false, 2152, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.pullUpLoadListView.mOutOnScrollListener != null) {
                this.pullUpLoadListView.mOutOnScrollListener.onScrollStateChanged(view, scrollState);
            }

        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!PatchProxy.proxy(new Object[]{view, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, changeQuickRedirect, false, 2153, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            int childCount = this.pullUpLoadListView.mListView.getChildCount();
            // With 20 items and rows 12 to 19 on screen, 12 + 8 == 20 passes the index check. The
            // bottom check then also requires the last row to be fully scrolled in, not cut off.
            if (childCount > 0 && this.pullUpLoadListView.mHasMore && !this.pullUpLoadListView.mOnLoad) {
                View child = this.pullUpLoadListView.mListView.getChildAt(childCount - 1);
                if (firstVisibleItem + visibleItemCount == totalItemCount && child.getBottom() == this.pullUpLoadListView.mListView.getBottom() - this.pullUpLoadListView.mListView.getPaddingBottom() && this.pullUpLoadListView.mAdapter.isRetryLoadInvisible()) {
                    // Set before loadPage, so scroll callbacks during the load cannot request the
                    // page again. LoadCompletedRunnable clears it.
                    this.pullUpLoadListView.mOnLoad = true;
                    if (this.pullUpLoadListView.isloadViewShow) {
                        this.pullUpLoadListView.showFooterLoadingView();
                    }
                    // The page is requested even after hideLoadView; only the footer indicator is
                    // skipped.
                    this.pullUpLoadListView.mAdapter.loadPage();
                }
            }

            // Forwarded on every call, whether or not a load started.
            if (this.pullUpLoadListView.mOutOnScrollListener != null) {
                this.pullUpLoadListView.mOutOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

        }
    }
}
