/*
 * Router callback that drops the pending message id, marks the push as handled and then closes the
 * news list.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

public class NewsListClearCallback implements ActionRouter.JumpCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final NewsListActivity activity;

    NewsListClearCallback(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 13489, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Both fields are written before finish() is requested, so they already hold the cleared
        // values once the activity starts closing.
        activity.pendingMsgId = "";
        activity.handledPush = true;
        activity.finish();
    }
}
