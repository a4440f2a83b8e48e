/*
 * Handles the labelled confirm button: hands the button and text field to the confirm callback if
 * set, and does not dismiss the dialog itself.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.view.View;

class RightButtonListener implements View.OnClickListener {
    final AddNickNameDialog dialog;

    RightButtonListener(AddNickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.confirmCallback != null) {
            dialog.confirmCallback.onButtonClick(view, dialog.editText);
        }
    }
}
