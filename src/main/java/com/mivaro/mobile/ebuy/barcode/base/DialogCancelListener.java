/*
 * The default loading-dialog listener: when the dialog is cancelled, the owning activity finishes
 * unless isBackIntercepted returns true.
 */
package com.mivaro.mobile.ebuy.barcode.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogCancelListener implements DialogHelper.LoadingDialogListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BarcodeBaseActivity activity;

    DialogCancelListener(BarcodeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This uses the same rule as the back key, so a screen that blocks back also stays open
        // when its loading dialog is cancelled.
        if (activity.isBackIntercepted())
            return;
        activity.finish();
    }
}
