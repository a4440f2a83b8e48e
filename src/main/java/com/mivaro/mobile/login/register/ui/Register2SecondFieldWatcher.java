/*
 * Acts only in afterTextChanged, using the full text after each edit; the before and on callbacks
 * do nothing.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keeps activity.passwordValid in step with the second field and refreshes the submit button
 * after every edit.
 */
public class Register2SecondFieldWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;

    final Register2Activity activity;

    Register2SecondFieldWatcher(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 6741, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        String oldPass = s.toString();
        // True for any non-empty text, even a single space; emptying the field sets it back to
        // false.
        activity.passwordValid = !TextUtils.isEmpty(oldPass);
        // The refresh runs after the flag is set, as in Register2FirstFieldWatcher, so the submit
        // state uses the new value.
        activity.updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
