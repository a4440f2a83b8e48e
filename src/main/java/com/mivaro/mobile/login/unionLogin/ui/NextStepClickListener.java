/*
 * Handles the next-step click on the first bind-phone screen: it logs a sourceType-specific click
 * event, then asks the activity to send a verification code through its static requestCode helper.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class NextStepClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final UnionLogonBindPhoneActivity1 activity;

    NextStepClickListener(UnionLogonBindPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 6868, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event choice follows the same 0/1/3 pattern as the other first-screen handlers;
        // other sourceType values log nothing, but the code is still requested.
        if (activity.sourceType == 0) {
            StatisticsTools.setClickEvent("1160222");
        } else if (activity.sourceType == 1) {
            StatisticsTools.setClickEvent("1170222");
        } else if (activity.sourceType == 3) {
            StatisticsTools.setClickEvent("1040222");
        }
        // Sends the SMS code for the entered number; refresh is false on the first request.
        UnionLogonBindPhoneActivity1.requestCode(activity, false);
    }
}
