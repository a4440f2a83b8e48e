/*
 * Runnable that EvaluateDialogFragment posts 100 ms after building its dialog; it toggles the soft
 * keyboard through the context the fragment stored in onAttach.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowKeyboardTask implements Runnable {

    final EvaluateDialogFragment dialog;

    ShowKeyboardTask(EvaluateDialogFragment dialog) {

        this.dialog = dialog;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17472, new Class[0],
                Void.TYPE).isSupported)
            return;

        InputMethodManager inputManager =
                (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so the
        // outcome depends on the keyboard's state when this runs. HIDE_NOT_ALWAYS is the flag used
        // for hiding.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
