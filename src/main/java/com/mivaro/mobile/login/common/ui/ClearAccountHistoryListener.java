/*
 * Clears the stored account login history when its view is clicked, then closes the account popup,
 * hides the choose-account control, empties the account and password fields, and records a click
 * statistic.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.common.dao.LoginHistoryDao;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ClearAccountHistoryListener implements View.OnClickListener {
    // Hot-fix redirect, set when a patch replaces this class
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    ClearAccountHistoryListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6328, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // A new DAO over the activity's shared dbHelper deletes every stored account row before
        // any of the UI is reset.
        new LoginHistoryDao(activity.dbHelper).deleteAllHistoryUser();
        activity.accountPopup.dismiss();
        activity.accountView.setChooseAccountVisibility(View.GONE);
        activity.accountView.setAccountText("");
        activity.passwordView.setPasswordText("");
        StatisticsTools.setClickEvent("1140112");
    }
}
