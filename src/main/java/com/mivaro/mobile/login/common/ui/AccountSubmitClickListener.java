/*
 * Leaves account login when the activity's loginTabSwitch holds "1". It switches with
 * switchLoginMode(false), then copies a non-empty account name that passes isValidAccount into the
 * phone view. A click event is logged whatever the switch value.
 */
package com.mivaro.mobile.login.common.ui;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class AccountSubmitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    AccountSubmitClickListener(LoginActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6337, new Class[]{View.class}, Void.TYPE).isSupported) return;
        StatisticsTools.setClickEvent("1140119");
        if ("1".equals(activity.loginTabSwitch)) {
            activity.switchLoginMode(false);
            // The null check on phoneView skips the copy when that view is absent; the mode switch
            // has already run either way.
            if (!TextUtils.isEmpty(activity.accountName) && activity.isValidAccount(activity.accountName) && activity.phoneView != null)
                activity.phoneView.setAccountText(activity.accountName);
        }
    }
}
