/*
 * Logs one fixed statistics click event per click and changes no state on Register2Activity, whose
 * reference it only stores.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register2StatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register2Activity activity;

    Register2StatClickListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6739, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event id is fixed, so every view that shares this listener logs the same event.
        StatisticsTools.setClickEvent("1030241");
    }
}
