/*
 * Receives the adapter's report that a page load has ended and posts it to the list view's
 * Handler. The view updates then run later on the thread that created the view, not inside the
 * adapter's own call.
 */
package com.mivaro.mobile.components.pading;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

class LoadCompletedListener implements PullUpLoadListView.OnLoadCompletedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PullUpLoadListView pullUpLoadListView;

    LoadCompletedListener(PullUpLoadListView pullUpLoadListView) {
        this.pullUpLoadListView = pullUpLoadListView;
    }

    public void onLoadCompleted(SubListAdapter adapter, boolean success, int pageNum, boolean hasMore) {
        if (!PatchProxy.proxy(new Object[]{adapter, Byte.valueOf(success ? (byte) 1 : 0), Integer.valueOf(pageNum), Byte.valueOf(hasMore ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2150, new Class[]{SubListAdapter.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Note the order: the runnable's constructor takes hasMore before success, unlike the
            // listener method.
            this.pullUpLoadListView.mHander.post(new LoadCompletedRunnable(this, adapter, hasMore, success, pageNum));
        }
    }
}
