/*
 * Handles a button press from AddNickNameDialog by hiding the soft keyboard for the dialog's text
 * field and then finishing the host activity.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.view.chatdialog.AddNickNameDialog;

public class EditTextFinishListener implements AddNickNameDialog.ButtonCallback {
    public static ChangeQuickRedirect changeRedirect;
    final BaseChatFragment owner;

    EditTextFinishListener(BaseChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View button, EditText editText) {
        if (PatchProxy.proxy(new Object[]{button, editText}, this, changeRedirect, false, 16850,
                new Class[]{View.class, EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null field skips only the keyboard step, and the activity is still finished below.
        if (editText != null) {
            editText.setCursorVisible(false);
            if (owner.inputMethodManager != null) {
                // The edit text's window token tells the input method which window's keyboard to
                // hide, and flag 0 adds no extra conditions.
                owner.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        if (owner.baseActivity != null) {
            owner.baseActivity.finish();
        }
    }
}
