/*
 * Handles login results on the push message screen: a failed login closes the base activity, and
 * every other result is ignored.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.LoginListener;

public class PushMessageLoginListener implements LoginListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final PushMessageActivity activity;

    PushMessageLoginListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(int flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this,
                changeQuickRedirect, false, 13518, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (flag == LoginListener.FAIL) {
            // The finish is skipped when the base activity is absent or already finishing, so a
            // repeated failure report cannot finish it a second time.
            if (activity.baseActivity != null && !activity.baseActivity.isFinishing()) {
                activity.baseActivity.finish();
            }
        }
    }
}
