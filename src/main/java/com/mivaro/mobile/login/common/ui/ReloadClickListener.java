/*
 * Click handler that sends LoginActivity into its offline card login flow.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReloadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final LoginActivity activity;

    ReloadClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6317, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The clicked view is ignored, so one instance can serve several views.
        activity.openOfflineCardLogin();
    }
}
