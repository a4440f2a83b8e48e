/*
 * Handles the remind-later button of the normal update dialog by saturating the stored cancel
 * counter, saving the cancel state, dismissing the dialog and logging a statistic that depends on
 * the manual flag.
 */
package com.mivaro.mobile.microshop.base.version.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class RemindLaterClickListener implements View.OnClickListener {
    final NormalUpdateDialog control;
    public static ChangeQuickRedirect changeQuickRedirect;

    RemindLaterClickListener(NormalUpdateDialog control) {
        this.control = control;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7478, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting the total cancel count equal to the popup limit makes
        // UpdatePrefs.shouldShowUpdatePrompt return false until resetPromptCount clears it.
        UpdatePrefs.restoreOtherCounter();
        control.saveCancelState();
        control.dialog.dismiss();

        if (!control.manualUpdate) {
            StatisticsTools.setClickEvent("11100015");
        } else {
            StatisticsTools.setClickEvent("11100036");
        }
    }
}
