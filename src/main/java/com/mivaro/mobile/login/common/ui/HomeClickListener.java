/*
 * Handles the hangout button on RegisterSuccessActivity: logs a statistic, routes to a page, then
 * finishes the activity.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class HomeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final RegisterSuccessActivity activity;

    HomeClickListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6385, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1030229");
        // A URL tag left by FreshButtonsListener goes through homeBtnForward; without one, the
        // fixed route with code 1001 is used.
        if (activity.hangoutButton.getTag() != null) {
            PageRouterUtils.homeBtnForward((String) activity.hangoutButton.getTag());
        } else {
            PageRouterUtils.getInstance().route(0, "1001", "");
        }
        // The activity closes after either route.
        activity.finish();
    }
}
