/*
 * Text watcher that runs after each edit. It records in the activity's passwordValid whether the
 * text is non-empty, shows the activity's passwordClearView only while it is, and then calls
 * createActionView with the flag already updated.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearButtonVisibilityWatcher implements TextWatcher {

    public static ChangeQuickRedirect changeRedirect;

    final EmailRegisterActivity activity;

    ClearButtonVisibilityWatcher(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged acts; the other two TextWatcher callbacks stay empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeRedirect, false, 6611, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        String value = s.toString();
        // TextUtils.isEmpty treats null and "" as empty; whitespace-only text counts as non-empty,
        // since no trim is applied.
        activity.passwordValid = !TextUtils.isEmpty(value);
        if (activity.passwordValid) {
            activity.passwordClearView.setVisibility(View.VISIBLE);
        } else {
            activity.passwordClearView.setVisibility(View.GONE);
        }
        activity.createActionView();

    }

}
