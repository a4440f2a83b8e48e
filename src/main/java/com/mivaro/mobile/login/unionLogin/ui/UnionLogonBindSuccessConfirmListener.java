/*
 * Confirm-button handler on the bind-success screen that logs a statistic for the loginType, then
 * returns the activity's accessToken and scene to the caller as an OK result and closes the
 * screen.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class UnionLogonBindSuccessConfirmListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindSuccessActivity activity;

    UnionLogonBindSuccessConfirmListener(UnionLogonBindSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6902, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only loginType 0, 1 and 3 are logged; any other type still returns the result and
        // closes.
        if (activity.loginType == 0) {
            StatisticsTools.setClickEvent("1160229");
        } else if (activity.loginType == 1) {
            StatisticsTools.setClickEvent("1170229");
        } else if (activity.loginType == 3) {
            StatisticsTools.setClickEvent("1040229");
        }
        // The extras are read from the activity when the button is clicked, not when the listener
        // is built, so the latest accessToken and scene are sent.
        Intent result = new Intent();
        result.putExtra("accessToken", activity.accessToken);
        result.putExtra("scene", activity.scene);
        // The result must be set before finish, or the caller would not receive it.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
