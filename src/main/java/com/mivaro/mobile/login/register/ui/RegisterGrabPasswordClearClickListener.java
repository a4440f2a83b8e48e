/*
 * Empties the password field of RegisterGrabPasswordActivity and logs a click event.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class RegisterGrabPasswordClearClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RegisterGrabPasswordActivity activity;

    RegisterGrabPasswordClearClickListener(RegisterGrabPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6761, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Clearing goes through setText, so any TextWatcher on the field sees the empty text just
        // as it would after typing.
        activity.passwordEditText.setText("");
        // 埋点
        StatisticsTools.setClickEvent("896005006");
    }
}
