/*
 * Refresh work for the subscription list. It clears the list first in history mode, or when a
 * subscription exists with a status other than 3. It then reloads and tells the list view that
 * refreshing has stopped.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubscribeMsgRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SubscribeMsgActivity activity;

    SubscribeMsgRefreshRunnable(SubscribeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null subscription outside history mode skips the reset, so loadMsgList then runs
        // against the existing list.
        if (activity.isHistoryMode() || (activity.subscription != null && activity.subscription.getStatus() != 3)) {
            activity.resetMsgList();
        }
        activity.loadMsgList();
        activity.listView.stopRefresh();
    }
}
