/*
 * Phone-login counterpart of the account history clear: it deletes stored phone numbers, closes
 * the phone popup, hides its chooser, empties the phone and verification code fields, and sends
 * the same click statistic as the account clear.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.common.dao.LoginPhoneHistoryDao;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ClearPhoneHistoryListener implements View.OnClickListener {
    // Hot-fix redirect, set when a patch replaces this class
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    ClearPhoneHistoryListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6331, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Deletion runs first on the activity's shared dbHelper, so the popup closes only after
        // the stored phone history is gone.
        new LoginPhoneHistoryDao(activity.dbHelper).deleteAllHistoryUser();
        activity.phonePopup.dismiss();
        activity.phoneView.setChooseAccountVisibility(View.GONE);
        activity.phoneView.setAccountText("");
        activity.phoneVerifyCodeView.setInputText("");
        StatisticsTools.setClickEvent("1140112");
    }
}
