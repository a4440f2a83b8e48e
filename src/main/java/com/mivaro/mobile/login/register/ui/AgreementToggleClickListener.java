/*
 * Click listener for EmailRegisterActivity that logs a statistics event and then calls the
 * activity's requestEmailCode. The event depends on the activity's shared protocolEnabledFlag. The
 * listener clears that flag after finding it set, so only the first click after the flag is raised
 * logs the first event, and later clicks log the other one.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Logs one of two events, chosen by protocolEnabledFlag, and then always requests the email code.
 */
public class AgreementToggleClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final EmailRegisterActivity activity;

    AgreementToggleClickListener(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 6613, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity.protocolEnabledFlag) {
            StatisticsTools.setClickEvent("895005003");
            activity.protocolEnabledFlag = false;
        } else {
            StatisticsTools.setClickEvent("895005012");
        }
        activity.requestEmailCode();
    }

}
