/*
 * Opens the user feedback survey in a web page through ActivityLauncher, after labelling the
 * clicked view and sending a click statistic that depends on the current login mode.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.ActivityLauncher;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.StringResolver;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SurveyClickListener implements View.OnClickListener {
    // Hot-fix redirect, set when a patch replaces this class
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    SurveyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6322, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The content description is set from the logon_user_advise string on each click, giving
        // accessibility services a label for the view.
        v.setContentDescription(StringResolver.getString(R.string.logon_user_advise));
        // isAccountLogin picks which of two statistic codes is recorded, separating account-login
        // clicks from the other mode.
        if (activity.isAccountLogin) {
            StatisticsTools.setClickEvent("1140120");
        } else {
            StatisticsTools.setClickEvent("1040312");
        }
        new ActivityLauncher(activity).launchWithBackground("http://ued.example/survey/express/d29va1Nr");
    }
}
