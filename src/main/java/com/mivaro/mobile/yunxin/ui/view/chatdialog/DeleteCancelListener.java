/*
 * Handles the labelled left button of the delete dialog: calls the left listener when present,
 * then dismisses the dialog, tolerating lost state.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
    final DeleteMessageDialog dialog;

    DeleteCancelListener(DeleteMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.leftListener != null) {
            dialog.leftListener.onClick(view);
        }
        dialog.dismissAllowingStateLoss();
    }
}
