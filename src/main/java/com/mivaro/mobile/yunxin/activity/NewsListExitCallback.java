/*
 * Router callback created by the news list back button; when the routed page calls back, it
 * finishes the news list activity.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

public class NewsListExitCallback implements ActionRouter.JumpCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final NewsListBackClickListener owner;

    NewsListExitCallback(NewsListBackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 13487, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // The activity is reached through the owning listener rather than held directly.
        owner.activity.finish();
    }
}
