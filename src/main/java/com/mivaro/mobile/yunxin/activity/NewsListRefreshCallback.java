/*
 * Router callback that finishes the news list activity when invoked; apart from its patch method
 * id, its body is the same as NewsListFinishCallback.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

public class NewsListRefreshCallback implements ActionRouter.JumpCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final NewsListActivity activity;

    NewsListRefreshCallback(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 13490, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Nothing on the activity is reset first, so any pending message id it holds is kept as
        // is.
        activity.finish();
    }
}
