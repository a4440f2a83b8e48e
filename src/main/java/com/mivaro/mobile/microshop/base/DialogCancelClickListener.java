/*
 * Cancel handler for the activity's eppDialog: it records a click statistic, tells the
 * ProceedsActionListener the dialog was dismissed, then closes the dialog. HomeButtonClickListener
 * handles the other button of the same dialog.
 */
package com.mivaro.mobile.microshop.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.ProceedsFragment;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class DialogCancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MainActivity activity;
    final ProceedsFragment.ProceedsActionListener listener;

    DialogCancelClickListener(MainActivity activity, ProceedsFragment.ProceedsActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7117, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        StatisticsTools.setClickEvent("800004002");
        // The listener is notified before dismiss is called, so onDismissed runs while the dialog
        // is still showing.
        listener.onDismissed();
        activity.eppDialog.dismiss();
    }
}
