/*
 * Opens the forgotten-password page from a click. It logs a click event, blanks the stored
 * "logonAccount" preference and hands openWebPage an address made of the AQ base URL plus a fixed
 * path.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ForgetPasswordClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    ForgetPasswordClickListener(LoginActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6336, new Class[]{View.class}, Void.TYPE).isSupported) return;
        StatisticsTools.setClickEvent("1140118");
        // The saved account is overwritten with an empty string before the page opens, so a later
        // read of "logonAccount" gets empty text rather than the old account.
        SuningSP.getInstance().putPreferencesVal("logonAccount", "");
        String autoUrl = SuningUrl.AQ_SUNING_COM + "asc/wap/forgetpsw/show_1.do";
        activity.openWebPage(autoUrl);
    }
}
