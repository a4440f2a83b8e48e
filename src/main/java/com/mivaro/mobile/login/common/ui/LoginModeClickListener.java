/*
 * Login button handler: logs a click statistic and submits the form for the current mode.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class LoginModeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final LoginActivity activity;

    LoginModeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6316, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1140105");
        // The mode flag is read at each click, so switching mode before tapping changes which
        // submission runs.
        if (activity.isAccountLogin) {
            activity.submitAccountLogin();
        } else {
            activity.submitPhoneLogin();
        }
    }
}
