package com.mivaro.mobile.microshop.custom.dialog;

import android.view.View;

/**
 * Right button of CustomDialog2: runs the dialog's rightListener, if one is set, then dismisses it.
 */
public class FooterClickListener implements View.OnClickListener {
    final CustomDialog2 dialog;

    FooterClickListener(CustomDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.rightListener != null)
            dialog.rightListener.onClick(view);
        dialog.dismissAllowingStateLoss();
    }
}
