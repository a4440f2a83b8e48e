package com.mivaro.mobile.microshop.team.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Caps the team name at 20 characters, cutting off anything typed or pasted past that.
 */
public class EditMyTeamTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    final EditMyTeamActivity editActivity;
    private int lastLength;

    EditMyTeamTextWatcher(EditMyTeamActivity activity) {
        this.editActivity = activity;
        lastLength = 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        if (PatchProxy.proxy(new Object[]{s, arg1, arg2, arg3}, this, patchRedirect, false, 10894,
                new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported)
            return;

        lastLength = editActivity.teamNameEdit.length();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        if (PatchProxy.proxy(new Object[]{arg0}, this, patchRedirect, false, 10895,
                new Class[]{Editable.class}, Void.TYPE).isSupported)
            return;

        // Pasting up to 25 characters deletes 20..25, leaving 20. The deletion fires the watcher
        // again with length 20, so it stops there.
        if (lastLength > 20) {
            arg0.delete(20, editActivity.teamNameEdit.getText().length());
            return;
        }
    }
}
