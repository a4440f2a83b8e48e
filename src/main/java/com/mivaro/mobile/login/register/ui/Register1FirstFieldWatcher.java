/*
 * Only afterTextChanged does any work, and it reads the complete text after each edit; the other
 * two TextWatcher callbacks are left empty.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keeps activity.mPhoneFlag in step with the first field and refreshes the action view after every
 * edit.
 */
public class Register1FirstFieldWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;

    final Register1Activity activity;

    Register1FirstFieldWatcher(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 6695, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        String f = s.toString();
        // TextUtils.isEmpty treats both null and "" as empty, so the flag turns true as soon as
        // one character is present, spaces included.
        activity.mPhoneFlag = !TextUtils.isEmpty(f);
        // The flag is set before createActionView() runs, so the refresh sees the new value.
        activity.createActionView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
