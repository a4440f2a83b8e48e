/*
 * Confirm-button handler for the URL dialog that LoginMessageHandler shows outside production; it
 * keeps the handler and the URL to open.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmDialogListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final LoginMessageHandler handler;
    final String value;

    ConfirmDialogListener(LoginMessageHandler handler, String value) {
        this.handler = handler;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6301, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stored URL opens only when the user confirms, through the handler's activity.
        handler.activity.openWebPage(value);
    }
}
