/*
 * Logs a click event when a view of RegisterGrabPasswordActivity gains focus. Losing focus does
 * nothing.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class RegisterGrabPasswordFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RegisterGrabPasswordActivity activity;

    RegisterGrabPasswordFocusListener(RegisterGrabPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6763,
                new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The event is skipped whenever ClickDebouncer.isFastClick returns true, so rapid focus
        // changes do not each send it.
        if (hasFocus && !ClickDebouncer.isFastClick()) {
            StatisticsTools.setClickEvent("896005001");
        }
    }
}
