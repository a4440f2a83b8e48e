/*
 * Logs a statistics event and then starts login through activity.startPassportLogin().
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register1TapClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register1Activity activity;

    Register1TapClickListener(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6694, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event is logged first, so it is recorded even if startPassportLogin() leaves the
        // screen or throws.
        StatisticsTools.setClickEvent("1030232");
        activity.startPassportLogin();
    }
}
