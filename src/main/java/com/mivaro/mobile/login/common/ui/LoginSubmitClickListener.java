/*
 * Logs a click event and switches the activity with switchLoginMode(false) on every click that
 * passes the patch check. Unlike the account-submit listener, it does not depend on
 * loginTabSwitch. A non-empty account name that passes isValidAccount is then copied into the
 * phone view when that view exists.
 */
package com.mivaro.mobile.login.common.ui;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class LoginSubmitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    LoginSubmitClickListener(LoginActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6339, new Class[]{View.class}, Void.TYPE).isSupported) return;
        StatisticsTools.setClickEvent("103001004");
        activity.switchLoginMode(false);
        if (!TextUtils.isEmpty(activity.accountName) && activity.isValidAccount(activity.accountName) && activity.phoneView != null)
            activity.phoneView.setAccountText(activity.accountName);
    }
}
