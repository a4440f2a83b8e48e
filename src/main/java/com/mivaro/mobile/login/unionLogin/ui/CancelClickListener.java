/*
 * Handles the cancel button on the second bind-phone screen: it logs one fixed click event and
 * then calls the activity's cancelBind.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class CancelClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final UnionLogonBindPhoneActivity2 activity;

    CancelClickListener(UnionLogonBindPhoneActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the hot-patch hook reports the call as supported, patched code has handled the
        // click and the original body is skipped, so neither the event nor cancelBind runs.
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 6889, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1030203");
        activity.cancelBind();
    }
}
