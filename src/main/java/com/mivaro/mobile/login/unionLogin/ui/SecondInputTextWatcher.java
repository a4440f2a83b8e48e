/*
 * Keeps the secondInputFilled flag of the first bind-phone screen in step with its second input
 * field, then asks the activity to recompute the button state.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SecondInputTextWatcher implements TextWatcher {

    public static ChangeQuickRedirect quickRedirect;
    final UnionLogonBindPhoneActivity1 activity;

    SecondInputTextWatcher(UnionLogonBindPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, quickRedirect, false, 6873, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any non-empty text, even one character, sets the flag, and clearing the field resets it
        // to false; unlike the phone watcher, no length or format check is made here.
        activity.secondInputFilled = !TextUtils.isEmpty(s.toString());
        activity.updateButtonState();
    }
}
