/*
 * Confirm-button handler on the UnionLogonBindYFBSuccessActivity screen that logs a statistic by
 * loginType, returns the activity's account and password to the caller as an OK result, then
 * closes the screen.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class UnionLogonBindYfbSuccessConfirmListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindYFBSuccessActivity activity;

    UnionLogonBindYfbSuccessConfirmListener(UnionLogonBindYFBSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6924, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // loginType 0 picks one code and every other value picks the other, so each unpatched
        // click logs exactly one event.
        if (activity.loginType == 0) {
            StatisticsTools.setClickEvent("1160605");
        } else {
            StatisticsTools.setClickEvent("1171005");
        }
        // account and password are read from the activity at click time and sent back as extras
        // under those same key names.
        Intent result = new Intent();
        result.putExtra("account", activity.account);
        result.putExtra("password", activity.password);
        // The result must be set before finish, or the caller would not receive it.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
