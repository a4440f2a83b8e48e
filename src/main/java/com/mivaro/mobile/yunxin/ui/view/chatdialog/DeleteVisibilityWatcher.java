/*
 * Keeps the nickname dialog's clear icon in step with its text field: after each edit the icon is
 * shown when the field has text and hidden when it is empty. Only afterTextChanged acts; the other
 * two callbacks do nothing.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class DeleteVisibilityWatcher implements TextWatcher {
    final AddNickNameDialog dialog;

    DeleteVisibilityWatcher(AddNickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start,
                              int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Rereads the field itself rather than the Editable, and does nothing while the field is
        // still null.
        if (dialog.editText != null) {
            if (!TextUtils.isEmpty(dialog.editText.getText())) {
                dialog.clearButton.setVisibility(View.VISIBLE);
            } else {
                dialog.clearButton.setVisibility(View.GONE);
            }
        }
    }
}
