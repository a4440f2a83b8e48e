/*
 * Keeps one network result captured at construction and hands that same result to the activity's
 * handleOauthResult on each click. Repeated clicks therefore handle it again; the patch proxy may
 * intercept first.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

public class LoginResultClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    final SuningNetResult result;
    LoginResultClickListener(LoginActivity activity, SuningNetResult result) { this.activity = activity; this.result = result; }
    @Override public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6332, new Class[]{View.class}, Void.TYPE).isSupported) return;
        activity.handleOauthResult(result);
    }
}
