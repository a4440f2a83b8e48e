/*
 * Click handler that calls the owning CaptureActivity's openAppSettings on each click and leaves
 * the activity running; a supported Robust patch for onClick takes over instead.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CaptureActivity activity;

    ExitClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3406, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.openAppSettings();
    }
}
