/*
 * Click listener whose only effect is logging a statistics event; it reads and changes nothing on
 * EmailRegisterActivity.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class EmailRegisterStatsListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final EmailRegisterActivity activity;

    EmailRegisterStatsListener(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When Robust's PatchProxy reports the call as supported, a patch has handled the click
        // and the event below is not logged.
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 6608, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("895005010");
    }

}
