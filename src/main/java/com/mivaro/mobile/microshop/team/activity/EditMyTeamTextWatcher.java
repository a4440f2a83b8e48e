/*
 * Caps the team name field at 20 characters: onTextChanged records the field's length after each
 * edit, and afterTextChanged then trims anything past index 20. Each callback first asks
 * PatchProxy and returns early when a registered patch handles the call.
 */
package com.mivaro.mobile.microshop.team.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EditMyTeamTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    final EditMyTeamActivity editActivity;
    private int lastLength;

    EditMyTeamTextWatcher(EditMyTeamActivity activity) {
        this.editActivity = activity;
        lastLength = 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, patchRedirect, false, 10894,
                new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported)
            return;

        // The length is read here, so the trim below acts on the length this edit produced.
        lastLength = editActivity.teamNameEdit.length();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 10895,
                new Class[]{Editable.class}, Void.TYPE).isSupported)
            return;

        // Example: pasting up to 23 characters sets lastLength to 23, so characters 20 to 22 are
        // deleted. That delete fires onTextChanged again, lastLength becomes 20, and the nested
        // afterTextChanged leaves the text alone.
        if (lastLength > 20) {
            s.delete(20, editActivity.teamNameEdit.getText().length());
            return;
        }
    }
}
