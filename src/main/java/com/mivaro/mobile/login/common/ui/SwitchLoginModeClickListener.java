/*
 * Logs a click event and calls switchLoginMode(true), the opposite argument from the two submit
 * listeners, which pass false. No account text is copied between the forms here.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SwitchLoginModeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    SwitchLoginModeClickListener(LoginActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6333, new Class[]{View.class}, Void.TYPE).isSupported) return;
        StatisticsTools.setClickEvent("103001003");
        activity.switchLoginMode(true);
    }
}
