/*
 * Click listener that logs a statistics event and then finishes EmailRegisterActivity. It sets no
 * result itself, so unless the activity set one earlier, a caller waiting in onActivityResult gets
 * RESULT_CANCELED.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class EmailRegisterFinishListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final EmailRegisterActivity activity;

    EmailRegisterFinishListener(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 6607, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("895005009");
        activity.finish();
    }

}
