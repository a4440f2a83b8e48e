/*
 * Handles the labelled cancel button of the nickname dialog: passes the button and text field to
 * the cancel callback, if set, then dismisses while allowing state loss.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.view.View;

class LeftButtonListener implements View.OnClickListener {
    final AddNickNameDialog dialog;

    LeftButtonListener(AddNickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.cancelCallback != null) {
            dialog.cancelCallback.onButtonClick(view, dialog.editText);
        }
        dialog.dismissAllowingStateLoss();
    }
}
