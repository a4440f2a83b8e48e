/*
 * Treats the back key in the nickname dialog like a tap on its cancel button: runs the cancel
 * callback, if set, with the cancel button and text field, then dismisses.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final AddNickNameDialog dialog;

    BackKeyListener(AddNickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.dialog.cancelCallback != null) {
                this.dialog.cancelCallback.onButtonClick(this.dialog.cancelButton, this.dialog.editText);
            }
            this.dialog.dismissAllowingStateLoss();
        }
        // Returns false, so the event is not consumed and normal key handling still runs.
        return false;
    }
}
