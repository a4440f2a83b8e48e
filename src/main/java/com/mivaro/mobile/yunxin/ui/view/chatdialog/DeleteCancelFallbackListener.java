/*
 * Handles the delete dialog's left button when it has no label: runs the left listener if one is
 * set, then dismisses while allowing state loss.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.view.View;

class DeleteCancelFallbackListener implements View.OnClickListener {
    final DeleteMessageDialog dialog;

    DeleteCancelFallbackListener(DeleteMessageDialog dialog) {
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
