/*
 * Records a statistics click event when focus arrives, unless ClickDebouncer.isFastClick() says
 * the event came too soon after an earlier one.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class GrabAuthFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect patchRedirect;

    final GrabAuthActivity activity;

    GrabAuthFocusListener(GrabAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it fits PatchProxy's
        // Object array.
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6665, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Losing focus logs nothing; only a gain of focus can be counted.
        if (hasFocus) {
            if (!ClickDebouncer.isFastClick()) {
                StatisticsTools.setClickEvent("894005001");
            }
        }
    }
}
