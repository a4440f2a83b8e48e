/*
 * Handles the unlabelled confirm button shown because a confirm callback exists; forwards the
 * button and text field to it without dismissing.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.view.View;

class RightFallbackListener implements View.OnClickListener {
    final AddNickNameDialog dialog;

    RightFallbackListener(AddNickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.confirmCallback != null) {
            dialog.confirmCallback.onButtonClick(view, dialog.editText);
        }
    }
}
