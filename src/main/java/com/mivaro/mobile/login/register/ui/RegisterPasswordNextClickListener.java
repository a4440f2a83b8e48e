/*
 * On click, logs an event and then calls submitPassword on RegisterPasswordActivity.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class RegisterPasswordNextClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RegisterPasswordActivity activity;

    RegisterPasswordNextClickListener(RegisterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6779, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // 埋点
        StatisticsTools.setClickEvent("1040308");
        // Logging comes first, so the event is recorded even if submitPassword throws.
        activity.submitPassword();
    }
}
