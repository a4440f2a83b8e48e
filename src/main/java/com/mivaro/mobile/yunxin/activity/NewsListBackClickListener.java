/*
 * Handles the back button on the news list. Depending on the activity's showExitDialog flag, it
 * either opens a page through ActionRouter and finishes later from that page's callback, or
 * finishes at once.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

public class NewsListBackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final NewsListActivity activity;

    NewsListBackClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 13486, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (activity.showExitDialog) {
            // NewsListExitCallback keeps this listener and finishes the same activity when the
            // routed page calls back.
            ActionRouter.openPageWithCallback(activity.activity, 0,
                    "",
                    null, null, new NewsListExitCallback(this));
        } else {
            activity.finish();
        }
    }
}
