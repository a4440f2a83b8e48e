/*
 * Click listener that empties the activity's passwordInput field and then logs a statistics event.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ClearInputClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final EmailRegisterActivity activity;

    ClearInputClickListener(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 6612, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting an empty string fires passwordInput's TextWatchers synchronously, before the
        // statistics event below is logged.
        activity.passwordInput.setText("");
        StatisticsTools.setClickEvent("895005013");
    }

}
