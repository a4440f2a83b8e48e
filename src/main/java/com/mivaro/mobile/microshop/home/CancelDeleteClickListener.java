/*
 * Handles the cancel button of the single-item delete dialog that ItemDeleteListener builds,
 * closing it without deleting anything.
 */
package com.mivaro.mobile.microshop.home;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelDeleteClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ItemDeleteListener parent;

    CancelDeleteClickListener(ItemDeleteListener itemDeleteListener) {
        this.parent = itemDeleteListener;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9068, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // fragment.dialog holds the dialog that ItemDeleteListener stored just before showing it,
        // so this closes that same dialog.
        this.parent.fragment.dialog.dismiss();
    }
}
