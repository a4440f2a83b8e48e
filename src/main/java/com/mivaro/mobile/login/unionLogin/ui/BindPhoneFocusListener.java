/*
 * Reports a click statistic when the bind-phone input gains focus, choosing between two event
 * codes by the owning activity's loginType.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

// 输入框获取焦点时上报点击统计
public class BindPhoneFocusListener implements View.OnFocusChangeListener {
    final UnionLogonBindPhoneActivity2 activity;

    BindPhoneFocusListener(UnionLogonBindPhoneActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus reports nothing, and neither does a gain that ClickDebouncer.isFastClick()
        // flags.
        if (!hasFocus || ClickDebouncer.isFastClick()) {
            return;
        }

        // loginType 0 picks the first code; every other value picks the second.
        if (activity.loginType == 0) {
            StatisticsTools.setClickEvent("1160501");
        } else {
            StatisticsTools.setClickEvent("1170901");
        }

    }
}
