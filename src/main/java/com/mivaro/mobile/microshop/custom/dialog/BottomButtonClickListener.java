package com.mivaro.mobile.microshop.custom.dialog;

import android.view.View;

/**
 * Close area of CustomDialog2: runs the dialog's closeListener, then dismisses the dialog.
 */
public class BottomButtonClickListener implements View.OnClickListener {
    final CustomDialog2 dialog;

    BottomButtonClickListener(CustomDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.closeListener != null)
            dialog.closeListener.onClick(view);
        dialog.dismissAllowingStateLoss();
    }
}
