/*
 * Text watcher that, after each edit, sets the activity's checkCodeValid to whether the edited
 * text is non-empty. It then calls createActionView, so that method sees the updated flag.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmailInputWatcher implements TextWatcher {

    public static ChangeQuickRedirect changeRedirect;

    final EmailRegisterActivity activity;

    EmailInputWatcher(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * The before and during callbacks stay empty; only the final text matters here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeRedirect, false, 6610, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        String value = s.toString();
        // An empty Editable gives false; a single space gives true, since the text is not trimmed.
        activity.checkCodeValid = !TextUtils.isEmpty(value);
        activity.createActionView();

    }

}
