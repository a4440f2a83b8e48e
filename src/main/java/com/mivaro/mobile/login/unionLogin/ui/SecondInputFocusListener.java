/*
 * Logs a focus statistic for the second input field on the first bind-phone screen, using the same
 * sourceType rules and fast-click guard as the phone field listener but its own event codes.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SecondInputFocusListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect quickRedirect;
    final UnionLogonBindPhoneActivity1 activity;

    SecondInputFocusListener(UnionLogonBindPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, hasFocus ? (byte) 1 : (byte) 0}, this, quickRedirect, false, 6874, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Focus loss is ignored, and a focus gain is dropped when isFastClick reports a fast
        // repeat.
        if (hasFocus && !ClickDebouncer.isFastClick()) {
            // Only sourceType 0, 1 and 3 have events; any other value logs nothing.
            if (activity.sourceType == 0) {
                StatisticsTools.setClickEvent("1160225");
            } else if (activity.sourceType == 1) {
                StatisticsTools.setClickEvent("1170225");
            } else if (activity.sourceType == 3) {
                StatisticsTools.setClickEvent("1040225");
            }
        }
    }
}
