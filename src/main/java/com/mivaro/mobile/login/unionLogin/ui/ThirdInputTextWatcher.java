/*
 * Works like the second input watcher, but for the third field on the first bind-phone screen:
 * each edit sets thirdInputFilled from whether the text is empty, then triggers updateButtonState.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThirdInputTextWatcher implements TextWatcher {

    public static ChangeQuickRedirect quickRedirect;
    final UnionLogonBindPhoneActivity1 activity;

    ThirdInputTextWatcher(UnionLogonBindPhoneActivity1 activity) {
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
        if (PatchProxy.proxy(new Object[]{s}, this, quickRedirect, false, 6875, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only presence matters: one character sets the flag to true, an empty field sets it to
        // false, and no format is checked.
        activity.thirdInputFilled = !TextUtils.isEmpty(s.toString());
        activity.updateButtonState();
    }
}
