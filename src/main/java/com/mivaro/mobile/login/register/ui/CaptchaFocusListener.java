/*
 * Focus listener for EmailRegisterActivity that logs a statistics event when its view gains focus.
 * Losing focus does nothing, and a gain that ClickDebouncer.isFastClick reports as too soon after
 * an earlier one is not logged.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class CaptchaFocusListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect changeRedirect;

    final EmailRegisterActivity activity;

    CaptchaFocusListener(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 6617, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The hasFocus test comes first, so isFastClick is only consulted when focus is gained.
        if (hasFocus && !ClickDebouncer.isFastClick()) {
            StatisticsTools.setClickEvent("895005004");
        }
    }

}
