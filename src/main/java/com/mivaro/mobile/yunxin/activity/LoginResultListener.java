/*
 * Login callback for SubscriptionListActivity: a failed login closes its baseActivity, and any
 * other result code changes nothing.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.LoginListener;

public class LoginResultListener implements LoginListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscriptionListActivity activity;

    LoginResultListener(SubscriptionListActivity subscriptionListActivity) {
        this.activity = subscriptionListActivity;
    }

    @Override
    public void onLoginResult(int result) {
        // A Robust patch that supports this method replaces the body, and the result code is boxed
        // to pass it through.
        if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 13603, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only result FAIL finishes the screen. A null or already finishing baseActivity is skipped.
        if (result == LoginListener.FAIL && this.activity.baseActivity != null && !this.activity.baseActivity.isFinishing()) {
            this.activity.baseActivity.finish();
        }
    }
}
