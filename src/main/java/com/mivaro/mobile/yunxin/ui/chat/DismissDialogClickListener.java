/*
 * Click handler that dismisses a given AlertDialog, but only while the owning OrderDialog's
 * activity exists and is not finishing.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.app.AlertDialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissDialogClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final OrderDialog owner;
    final AlertDialog dialog;

    DismissDialogClickListener(OrderDialog owner, AlertDialog dialog) {
        this.owner = owner;

        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 17082, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or finishing activity skips the dismiss, leaving the dialog as it is.
        if (owner.activity != null && !owner.activity.isFinishing()) {
            dialog.dismiss();
        }

    }
}
