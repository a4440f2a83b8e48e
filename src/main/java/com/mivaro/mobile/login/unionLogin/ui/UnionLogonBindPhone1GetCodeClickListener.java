/*
 * Click handler for the get-code button on the first bind-phone screen: it logs a statistic for
 * the loginType, counts the request on the activity and then asks the activity to request a
 * verification code.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 点击时埋点并累加请求次数
 */
public class UnionLogonBindPhone1GetCodeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindPhoneActivity1 activity;

    UnionLogonBindPhone1GetCodeClickListener(UnionLogonBindPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6864, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // loginType values other than 0, 1 and 3 skip the logging but still count the click and
        // request a code.
        if (activity.loginType == 0) {
            StatisticsTools.setClickEvent("1160221");
        } else if (activity.loginType == 1) {
            StatisticsTools.setClickEvent("1170221");
        } else if (activity.loginType == 3) {
            StatisticsTools.setClickEvent("1040221");
        }
        // Each click adds one before requestCode runs, so the count is already updated when the
        // request starts.
        activity.codeRequestCount++;
        UnionLogonBindPhoneActivity1.requestCode(activity, true);
    }
}
