/*
 * Click handler for the confirm button of the activity's pushSwitchDialog: it records a click
 * statistic, dismisses the dialog and opens the push settings through an IntentRouter.
 * CancelLoginDialogListener handles the cancel button of that dialog.
 */
package com.mivaro.mobile.microshop.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ShowLoginDialogListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MainActivity activity;

    ShowLoginDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7125, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        StatisticsTools.setClickEvent("100015002");
        activity.pushSwitchDialog.dismiss();
        // The router is built from the application instance rather than the activity, and each
        // click creates a new one.
        IntentRouter router = new IntentRouter(SuningApplication.getInstance());
        router.openPushSettings();
    }
}
