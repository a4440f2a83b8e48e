/*
 * Finishes the VersionUpdateActivity hosting the upgrade dialog when the dialog is dismissed and
 * no update is in progress, so leaving the prompt closes the screen.
 */
package com.mivaro.mobile.microshop.base.version.ui;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateDismissListener implements DialogInterface.OnDismissListener {

    public static ChangeQuickRedirect redirect;

    final UpdateDialogController owner;

    UpdateDismissListener(UpdateDialogController controller) {
        owner = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, redirect, false, 7537, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because showDialog attaches this listener only when the context is a
        // VersionUpdateActivity; while an update is flagged as running, the activity stays open.
        if (!VersionUpdateControl.isUpdatingFlag() && owner.context != null) {
            ((VersionUpdateActivity) owner.context).finish();
        }
    }
}
