/*
 * Confirm handler for the activity's eppDialog: after recording a click statistic it closes the
 * dialog, asks the ProceedsActionListener to refresh, and routes to pageUrl.
 * DialogCancelClickListener handles the cancel path of the same dialog.
 */
package com.mivaro.mobile.microshop.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.ProceedsFragment;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class HomeButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MainActivity activity;
    final ProceedsFragment.ProceedsActionListener listener;
    final String pageUrl;

    HomeButtonClickListener(MainActivity activity,
                            ProceedsFragment.ProceedsActionListener listener,
                            String pageUrl) {
        this.activity = activity;
        this.listener = listener;
        this.pageUrl = pageUrl;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7116, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        StatisticsTools.setClickEvent("800004001");
        // Dismiss, refresh request and navigation run in this order, so the dialog is gone and the
        // refresh has been requested before the page router is called with pageUrl.
        activity.eppDialog.dismiss();
        listener.onRefreshRequested();
        PageRouterUtils.homeBtnForward(pageUrl);
    }
}
