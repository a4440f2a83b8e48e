/*
 * Shows the cursor once the nickname field is tapped, since the dialog starts with the cursor
 * hidden.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.view.View;

class EditTextClickListener implements View.OnClickListener {
    final AddNickNameDialog dialog;

    EditTextClickListener(AddNickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.editText.setCursorVisible(true);
    }
}
