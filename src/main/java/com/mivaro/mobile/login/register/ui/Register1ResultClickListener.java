/*
 * Runs one of two click actions chosen by flagValue. When true, it logs an event and finishes
 * Register1Activity with result code 2 and the phone number as "account". When false, it clears
 * needGrabAuth, resubmits with submitRegister(true) and then logs a different event.
 */
package com.mivaro.mobile.login.register.ui;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register1ResultClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register1Activity activity;

    final boolean flagValue;

    Register1ResultClickListener(Register1Activity activity, boolean flagValue) {
        this.activity = activity;
        this.flagValue = flagValue;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6702, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (flagValue) {
            StatisticsTools.setClickEvent("1150210");
            Intent intent = new Intent();
            intent.putExtra("account", activity.phoneNumber);
            // Code 2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller has to test
            // for 2 itself.
            activity.setResult(2, intent);
            activity.finish();
        } else {
            activity.needGrabAuth = false;
            activity.submitRegister(true);
            StatisticsTools.setClickEvent("1150208");
        }
    }
}
