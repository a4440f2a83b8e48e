/*
 * Key handler for the account history popup: a MENU or BACK key press dismisses the popup, and
 * every key event is reported as consumed.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountPopupKeyListener implements View.OnKeyListener {
    // Hot-fix redirect, set when a patch replaces this class
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    AccountPopupKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // The handler returns a boolean, so when a hot-fix patch supports this method its boxed
        // result is returned in place of the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, 6326,
                new Class[]{View.class, int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_BACK:
                    activity.accountPopup.dismiss();
                    break;
                default:
                    break;
            }
        }
        // Every event is marked handled, including ACTION_UP and keys other than MENU and BACK, so
        // none is passed on.
        return true;
    }
}
