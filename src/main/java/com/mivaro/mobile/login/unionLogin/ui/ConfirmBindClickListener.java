/*
 * Handles the confirm button on the second bind-phone screen by passing the click straight to the
 * activity's confirmBind, without logging anything itself.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmBindClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final UnionLogonBindPhoneActivity2 activity;

    ConfirmBindClickListener(UnionLogonBindPhoneActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A supported result from the hot-patch hook means patched code replaced this handler, so
        // confirmBind is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 6890, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.confirmBind();
    }
}
