/*
 * Handles a button press from AddNickNameDialog by hiding the soft keyboard for the entered text
 * and passing that text to the fragment's presenter as a nickname.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.view.chatdialog.AddNickNameDialog;

public class SendTextListener implements AddNickNameDialog.ButtonCallback {
    public static ChangeQuickRedirect changeRedirect;
    final BaseChatFragment owner;

    SendTextListener(BaseChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View button, EditText editText) {
        if (PatchProxy.proxy(new Object[]{button, editText}, this, changeRedirect, false, 16851,
                new Class[]{View.class, EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the finishing listener, a null field stops the whole action, so nothing is
        // submitted.
        if (editText == null) {
            return;
        }
        if (owner.inputMethodManager != null) {
            owner.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.setCursorVisible(false);
        if (owner.presenter != null) {
            // The text is passed exactly as typed, including an empty string, with no trimming or
            // checks here. When the presenter is null, the text is dropped.
            owner.presenter.submitNickname(editText.getText().toString());
        }
    }
}
