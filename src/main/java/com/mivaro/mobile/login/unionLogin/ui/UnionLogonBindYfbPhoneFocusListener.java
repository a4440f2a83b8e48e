/*
 * Focus listener for the UnionLogonBindYFBPhoneActivity1 screen that logs a statistic when an
 * input gains focus, using the activity's loginType to pick the event code.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 输入框获得焦点时埋点
 */
public class UnionLogonBindYfbPhoneFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindYFBPhoneActivity1 activity;

    UnionLogonBindYfbPhoneFocusListener(UnionLogonBindYFBPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, (byte) (hasFocus ? 1 : 0) }, this, patchRedirect, false, 6917, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Focus loss is ignored, and so is a focus gain that ClickDebouncer flags as a fast
        // repeat.
        if (hasFocus && !ClickDebouncer.isFastClick()) {
            // loginType 0 takes one code; any other value, 1 or 3 alike, takes the other.
            if (activity.loginType == 0) {
                StatisticsTools.setClickEvent("1160401");
            } else {
                StatisticsTools.setClickEvent("1170801");
            }
        }
    }
}
