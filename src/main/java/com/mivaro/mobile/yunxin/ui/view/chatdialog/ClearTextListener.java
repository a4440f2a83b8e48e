/*
 * Empties the nickname field when its clear icon is tapped; a missing or already empty field is
 * left alone, so no needless text-change event fires.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.text.TextUtils;
import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final AddNickNameDialog dialog;

    ClearTextListener(AddNickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.editText != null) {
            if (!TextUtils.isEmpty(dialog.editText.getText())) {
                dialog.editText.setText("");
            }
        }
    }
}
