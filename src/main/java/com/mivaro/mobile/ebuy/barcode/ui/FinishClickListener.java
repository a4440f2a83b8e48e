/*
 * Click handler that calls openAppSettings on the owning CaptureActivity and then finishes it, in
 * that order, so the activity is still alive while openAppSettings runs; a supported Robust patch
 * replaces this.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FinishClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CaptureActivity activity;

    FinishClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3396, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.openAppSettings();
        this.activity.finish();
    }
}
