/*
 * Keeps RegisterGrabPasswordActivity's ruleAgreed flag in step with the agreement checkbox and has
 * the activity rebuild its action view after every change. Checking the box logs a click event,
 * and unchecking it shows a reminder toast instead.
 */
package com.mivaro.mobile.login.register.ui;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class RegisterGrabPasswordAgreementListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RegisterGrabPasswordActivity activity;

    RegisterGrabPasswordAgreementListener(RegisterGrabPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // When a PatchProxy redirect supports this method, it handles the change and the flag is
        // left untouched here. The boolean is passed boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6765,
                new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (isChecked) {
            activity.ruleAgreed = true;
            // 埋点
            StatisticsTools.setClickEvent("896005002");
        } else {
            activity.showToastRes(R.string.register_please_read_protocol);
            activity.ruleAgreed = false;
        }
        // This runs after either branch has set ruleAgreed, so the rebuilt view reads the new
        // value.
        activity.createActionView();
    }
}
