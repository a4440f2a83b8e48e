/*
 * Logs one of two statistics click events, picked by the flagValue fixed at construction; the
 * click has no other effect here.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register1ModeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register1Activity activity;

    /**
     * Fixed once in the constructor: true selects the first event id in onClick and false the
     * second.
     */
    final boolean flagValue;

    Register1ModeClickListener(Register1Activity activity, boolean flagValue) {
        this.activity = activity;
        this.flagValue = flagValue;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6701, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (flagValue) {
            StatisticsTools.setClickEvent("1150211");
        } else {
            StatisticsTools.setClickEvent("1150209");
        }
    }
}
