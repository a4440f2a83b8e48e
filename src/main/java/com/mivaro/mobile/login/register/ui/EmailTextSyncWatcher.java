/*
 * Text watcher that keeps the activity's email string and emailValid flag in step with the email
 * field, then calls createActionView after both are set.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmailTextSyncWatcher implements TextWatcher {

    public static ChangeQuickRedirect changeRedirect;

    final EmailRegisterActivity activity;

    EmailTextSyncWatcher(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeRedirect, false, 6609, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // email is read from emailInput and trimmed, while emailValid comes from the untrimmed
        // Editable. Input of only spaces therefore leaves email as "" but sets emailValid to true.
        activity.email = activity.emailInput.getText().toString().trim();
        activity.emailValid = !TextUtils.isEmpty(s.toString());
        activity.createActionView();
    }

}
