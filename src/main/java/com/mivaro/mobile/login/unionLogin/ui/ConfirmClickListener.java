/*
 * Handles the submit button on the first bind-phone screen: it logs a click event that matches the
 * activity's sourceType, then calls submitBind.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ConfirmClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * The screen whose sourceType is read and whose submitBind is called; it is set once, in the
     * package-private constructor.
     */
    final UnionLogonBindPhoneActivity1 activity;

    ConfirmClickListener(UnionLogonBindPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 6869, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // sourceType 0, 1 and 3 each map to their own event; any other value logs nothing, but
        // submitBind still runs.
        if (activity.sourceType == 0) {
            StatisticsTools.setClickEvent("1160228");
        } else if (activity.sourceType == 1) {
            StatisticsTools.setClickEvent("1170228");
        } else if (activity.sourceType == 3) {
            StatisticsTools.setClickEvent("1040228");
        }
        activity.submitBind();
    }
}
