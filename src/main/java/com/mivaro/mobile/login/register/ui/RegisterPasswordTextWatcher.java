/*
 * Updates RegisterPasswordActivity's passwordFilled flag after each edit of the password field and
 * then has the activity rebuild its action view.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RegisterPasswordTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RegisterPasswordActivity activity;

    RegisterPasswordTextWatcher(RegisterPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged acts, and the two earlier callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6784, new Class[]{Editable.class}, void.class).isSupported) {
            return;
        }
        String text = editable.toString();
        // Any non-empty text counts as filled, even a single space, and deleting the last
        // character sets it back to false.
        activity.passwordFilled = !TextUtils.isEmpty(text);
        // This runs after the flag is set, so the rebuilt view reflects the edit just made.
        activity.createActionView();
    }
}
