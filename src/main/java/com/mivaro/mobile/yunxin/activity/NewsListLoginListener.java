/*
 * Reacts to the result of a login started from the news list. Every result is logged, a failed
 * login closes the base activity, and all other results change nothing.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.user.LoginListener;

public class NewsListLoginListener implements LoginListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final NewsListActivity activity;

    NewsListLoginListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(int flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this,
                changeQuickRedirect, false, 13484, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewsListActivity", "" + flag);
        switch (flag) {
            case LoginListener.FAIL:
                // With a null base activity there is nothing to close, so a failure is only
                // logged.
                if (activity.baseActivity != null) {
                    activity.baseActivity.finish();
                }
                break;
            default:
                break;
        }
    }
}
