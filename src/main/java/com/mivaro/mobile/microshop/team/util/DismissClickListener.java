/*
 * Closes the dialog it was built with; TeamUtil attaches it to the close icon of the join-team
 * dialog, which cannot otherwise be cancelled.
 */
package com.mivaro.mobile.microshop.team.util;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When a hot patch reports that it handled this call, the dismiss below is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11048, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }
}
