/*
 * Records one click statistics event after the patch check. It changes no activity state, even
 * though it keeps a reference to the activity.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class TrackingClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    TrackingClickListener(LoginActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6338, new Class[]{View.class}, Void.TYPE).isSupported) return;
        StatisticsTools.setClickEvent("1140117");
    }
}
