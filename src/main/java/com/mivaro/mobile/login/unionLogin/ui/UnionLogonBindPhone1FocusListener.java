/*
 * Focus listener for the first bind-phone screen that logs a statistic event when an input gains
 * focus, with the event code picked by the activity's loginType.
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
public class UnionLogonBindPhone1FocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindPhoneActivity1 activity;

    UnionLogonBindPhone1FocusListener(UnionLogonBindPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, (byte) (hasFocus ? 1 : 0) }, this, patchRedirect, false, 6863, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is logged on focus loss, or when ClickDebouncer reports the focus gain as a fast
        // repeat.
        if (hasFocus && !ClickDebouncer.isFastClick()) {
            // Only loginType 0, 1 and 3 have codes here; any other value, such as 2, passes
            // through every branch and logs nothing.
            if (activity.loginType == 0) {
                StatisticsTools.setClickEvent("1160232");
            } else if (activity.loginType == 1) {
                StatisticsTools.setClickEvent("1170232");
            } else if (activity.loginType == 3) {
                StatisticsTools.setClickEvent("1040232");
            }
        }
    }
}
