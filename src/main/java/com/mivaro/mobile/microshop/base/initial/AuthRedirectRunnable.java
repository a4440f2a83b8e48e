/*
 * Runs after the splash delay and sends the user to the authorization screen when the launching
 * intent carries a client id, or to the login or role-query path otherwise.
 */
package com.mivaro.mobile.microshop.base.initial;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AuthRedirectRunnable implements Runnable {

    public static ChangeQuickRedirect redirectInfo;
    final InitialActivity activity;

    AuthRedirectRunnable(InitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String clientId = activity.getIntent().getStringExtra("client_id");
        // TextUtils.isEmpty treats null as empty, so both a missing and an empty client_id extra
        // take the login branch.
        if (!TextUtils.isEmpty(clientId)) {
            activity.openEbuyAuth(clientId);
        } else {
            activity.gotoLoginOrQueryTuanzhang();
        }
    }
}
