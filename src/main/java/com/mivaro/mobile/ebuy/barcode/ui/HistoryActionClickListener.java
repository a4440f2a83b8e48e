/*
 * Forwards a click to the activity's toggleEditMode, after the PatchProxy check, so one control
 * switches the history screen in and out of edit mode.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HistoryActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ScanCodeHistoryActivity activity;

    HistoryActionClickListener(ScanCodeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A supported proxy result ends the click here.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3434, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.toggleEditMode();
    }
}
