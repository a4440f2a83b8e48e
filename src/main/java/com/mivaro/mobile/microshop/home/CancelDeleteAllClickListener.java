/*
 * Handles the cancel button of the delete-all confirmation dialog that DeleteAllListener builds,
 * closing that dialog without touching the commodity list.
 */
package com.mivaro.mobile.microshop.home;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelDeleteAllClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DeleteAllListener parent;

    CancelDeleteAllClickListener(DeleteAllListener deleteAllListener) {
        this.parent = deleteAllListener;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9071, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is read from the fragment field that DeleteAllListener assigned before
        // showing it.
        this.parent.fragment.dialog.dismiss();
    }
}
