/*
 * Keeps the group name typed in GroupNameChangeActivity at 20 characters or fewer and refreshes
 * the confirm state after each edit.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NameLengthWatcher implements TextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupNameChangeActivity activity;

    NameLengthWatcher(
            GroupNameChangeActivity outer) {
        this.activity = outer;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 16224, new Class[]{Editable.class}, void.class).isSupported) {
            return;
        }
        String groupName = s.toString();

        // For 23 typed characters, the first 20 are kept and the cursor moves to position 20, the
        // end of the text. setText re-enters this watcher with the shortened text.
        if (groupName.length() > 20) {
            activity.nameEdit.setText(groupName.substring(0, 20));
            activity.nameEdit.setSelection(20);
        }

        // It is passed the text as read before any truncation.
        activity.updateConfirmState(groupName);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

}
