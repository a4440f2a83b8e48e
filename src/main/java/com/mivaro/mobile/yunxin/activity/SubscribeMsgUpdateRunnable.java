/*
 * Load-more work for the subscription list. It calls loadMsgList without resetting the list first,
 * then tells the list view that loading more has stopped.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubscribeMsgUpdateRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscribeMsgActivity activity;

    SubscribeMsgUpdateRunnable(SubscribeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.loadMsgList();
        activity.listView.stopLoadMore();
    }
}
