/*
 * Click listener that logs a statistics event, writes an empty string under the logonAccount
 * preference key, and opens a URL built from a base-URL constant plus a fixed path through
 * ActivityLauncher.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.login.ActivityLauncher;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ForgotPasswordClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final GrabAuthActivity activity;

    ForgotPasswordClickListener(GrabAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 6649, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("894005009");
        // The preference is overwritten before the page opens, so any stored account is gone even
        // if the user backs out of the page.
        SuningSP.getInstance().putPreferencesVal("logonAccount", "");
        String url = SuningUrl.AQ_SUNING_COM + "asc/wap/forgetpsw/show_1.do";
        new ActivityLauncher(activity).launchWithBackground(url);
    }

}
