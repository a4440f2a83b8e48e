/*
 * Keeps EmailRegisterActivity's ruleChecked flag in step with the agreement checkbox and has the
 * activity rebuild its action view after every change. Checking the box logs a click event, and
 * unchecking it shows a reminder toast instead.
 */
package com.mivaro.mobile.login.register.ui;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class EmailRegisterAgreementListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final EmailRegisterActivity activity;

    EmailRegisterAgreementListener(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When a PatchProxy redirect is installed and supports this method, it handles the call
        // and the body below is skipped. The boolean is passed to it boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6606,
                new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (isChecked) {
            activity.ruleChecked = true;
            // 埋点
            StatisticsTools.setClickEvent("895005005");
        } else {
            activity.showToastRes(R.string.register_please_read_protocol);
            activity.ruleChecked = false;
        }
        // This runs on both branches, after the flag is set, so the rebuilt view always sees the
        // current checkbox state.
        activity.createActionView();
    }
}
