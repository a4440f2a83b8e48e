/*
 * Opens the first registration screen for a result after recording a click statistic and resetting
 * the activity's registerRedirected flag.
 */
package com.mivaro.mobile.login.common.ui;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.register.ui.Register1Activity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class RegisterClickListener implements View.OnClickListener {
    // Hot-fix redirect, set when a patch replaces this class
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6319, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("103001005");
                // The flag is cleared before each launch, so a value left from an earlier
                // registration does not carry into this one.
                activity.registerRedirected = false;
                Intent registerIntent = new Intent(activity, Register1Activity.class);
        // Request code 0 identifies this launch when the result comes back to the activity's
        // onActivityResult.
        activity.startActivityForResult(registerIntent, 0);
    }
}
