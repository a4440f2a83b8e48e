/*
 * Opens the forgotten-password web page after recording a click statistic and blanking the saved
 * logonAccount preference.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ForgetPasswordListener implements View.OnClickListener {
    // Hot-fix redirect, set when a patch replaces this class
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    ForgetPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6318, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("103001006");
        // The stored logonAccount value is emptied before leaving, so the preference no longer
        // holds an account once the reset page is opened.
        SuningSP.getInstance().putPreferencesVal("logonAccount", "");
        // The address is a configured base URL constant followed by a fixed path, so the base must
        // end with a slash for the two to join correctly.
        String url = SuningUrl.AQ_SUNING_COM + "asc/wap/forgetpsw/show_1.do";
        activity.openWebPage(url);
    }
}
