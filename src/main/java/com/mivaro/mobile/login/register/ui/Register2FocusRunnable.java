/*
 * Moves focus to activity.codeInput and brings up the soft keyboard, trying showSoftInput first
 * and falling back to a forced toggle only when that call returns false.
 */
package com.mivaro.mobile.login.register.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Register2FocusRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final Register2Activity activity;

    Register2FocusRunnable(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.codeInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // showSoftInput returns false when the input method did not accept the request; only
            // then is the keyboard forced open with toggleSoftInput.
            if (!imm.showSoftInput(activity.codeInput, 0)) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
