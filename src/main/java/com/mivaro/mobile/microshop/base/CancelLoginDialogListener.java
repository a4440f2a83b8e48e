/*
 * Click handler for the cancel button of the activity's pushSwitchDialog: it records a click
 * statistic and then dismisses that dialog.
 */
package com.mivaro.mobile.microshop.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class CancelLoginDialogListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MainActivity activity;

    CancelLoginDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When a hot patch is installed through patchRedirect, the patched code handles the click
        // and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7126, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        StatisticsTools.setClickEvent("100015001");
        // pushSwitchDialog is read from the activity at click time, so the dialog must already
        // exist when this button is clicked.
        activity.pushSwitchDialog.dismiss();
    }
}
