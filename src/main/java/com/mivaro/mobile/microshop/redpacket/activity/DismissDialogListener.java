/*
 * Click listener that dismisses the dialog passed in at construction, so a button can close the
 * dialog it sits in.
 */
package com.mivaro.mobile.microshop.redpacket.activity;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissDialogListener implements View.OnClickListener {
    /**
     * 补丁
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final RedPacketActivity activity;
    final Dialog dialog;

    DismissDialogListener(RedPacketActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // A patch registered through changeQuickRedirect can take over this click. When it reports
        // support, the dismissal below is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10757, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }
}
