/*
 * Moves focus to the email input of EmailRegisterActivity and asks the input method to show its
 * soft keyboard; as a Runnable, it does this whenever its holder posts or runs it.
 */
package com.mivaro.mobile.login.register.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmailRegisterFocusRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final EmailRegisterActivity activity;

    EmailRegisterFocusRunnable(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, a patch has handled it and the body below
        // is skipped.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.emailInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.emailInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.emailInput, 0);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
