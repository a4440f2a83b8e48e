/*
 * Click handler that forwards each click to the owning CaptureActivity's requestStoragePermission,
 * unless a supported Robust patch for onClick handles the click instead.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CaptureActivity activity;

    ActionClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3397, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.requestStoragePermission();
    }
}
