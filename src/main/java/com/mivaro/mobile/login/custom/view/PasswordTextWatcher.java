/*
 * Reports each finished edit of the password input to CustomPasswordView's callback through
 * onTextChanged. The before and during TextWatcher hooks do nothing.
 */
package com.mivaro.mobile.login.custom.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Password text change listener
 *
 * 密码文本监听器
 */
public class PasswordTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomPasswordView passwordView;

    PasswordTextWatcher(CustomPasswordView passwordView) {
        this.passwordView = passwordView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged reports, so the callback receives the whole Editable once per
        // edit, not the changed range.
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6527, new Class[]{Editable.class}, Void.TYPE).isSupported)
            return;

        // Without a callback, edits are simply not reported.
        if (passwordView.callback != null) {
            passwordView.callback.onTextChanged(s);
        }
    }

}
