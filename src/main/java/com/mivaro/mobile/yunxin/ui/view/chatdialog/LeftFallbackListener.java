/*
 * Handles the cancel button when it has no label but a cancel callback exists: calls the callback
 * with the button and text field, then dismisses.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.view.View;

class LeftFallbackListener implements View.OnClickListener {
    final AddNickNameDialog dialog;

    LeftFallbackListener(AddNickNameDialog dialog) {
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
