/*
 * Handles a click on the title bar's back control by finishing the owning activity unless the
 * activity's isBackIntercepted returns true.
 */
package com.mivaro.mobile.ebuy.barcode.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BarcodeBaseActivity activity;

    BackClickListener(BarcodeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View clickView) {
        if (PatchProxy.proxy(new Object[]{clickView}, this, changeQuickRedirect, false, 3289, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the same check onKeyDown makes for the back key, so one override of
        // isBackIntercepted covers both the key and this control.
        if (activity.isBackIntercepted())
            return;
        activity.finish();
    }
}
