package com.mivaro.mobile.yunxin.ui.chat;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Routes every dialog dismissal, including back-key cancel, through WebViewDialog.dismiss, so the
 * web view is always released.
 */
public class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect quickRedirect;
    final WebViewDialog host;

    DialogDismissListener2(WebViewDialog host) {
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog}, this, quickRedirect, false, 17100, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            this.host.dismiss();
        }
    }
}
