/*
 * Jump callback handed to ActionRouter; when the router calls onRefresh, the subscription message
 * screen finishes.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

public class SubscribeMsgDialogCallback implements ActionRouter.JumpCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SubscribeMsgActivity activity;

    SubscribeMsgDialogCallback(SubscribeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A patch, if installed, replaces the finish call below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once page "1001" is open, the subscription screen closes (see onBackPressed).
        activity.finish();
    }
}
