/*
 * Closes the given AlertDialog on click, but only while the host OrderDialog's activity is present
 * and not finishing; it plays no animation and calls no callback.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.app.AlertDialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 弹框关闭事件监听
 *
 */
public class DialogDismissListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final AlertDialog dialog;
    final OrderDialog host;

    DialogDismissListener(OrderDialog orderDialog, AlertDialog alertDialog) {
        this.host = orderDialog;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Gives an installed patch the chance to replace this handler.
        if (PatchProxy.proxy(new Object[]{view}, this, redirect, false, 17078,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (this.host.activity != null && !this.host.activity.isFinishing()) {
            this.dialog.dismiss();
        }
    }
}
