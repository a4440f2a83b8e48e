/*
 * Click handler that dismisses the owning CaptureActivity's linkWarningDialog; the field is read
 * at click time, so that dialog must exist by then, and a supported Robust patch replaces this.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CaptureActivity activity;

    DismissClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3403, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.linkWarningDialog.dismiss();
    }
}
