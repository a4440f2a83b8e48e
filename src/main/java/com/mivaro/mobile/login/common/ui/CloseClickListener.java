/*
 * Close button handler for RegisterSuccessActivity: logs a click statistic and finishes the
 * activity.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final RegisterSuccessActivity activity;

    CloseClickListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6384, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The statistic is recorded before finish, so it is logged even though the screen closes
        // right after.
        StatisticsTools.setClickEvent("1391402");
        activity.finish();
    }
}
