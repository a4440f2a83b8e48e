/*
 * Watches the phone field on the first bind-phone screen: after each edit it records whether the
 * field has text, enables the get-code button only for a valid 11-character number, then refreshes
 * the activity's overall button state.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.PhoneNumberValidator;

public class PhoneTextWatcher implements TextWatcher {

    public static ChangeQuickRedirect quickRedirect;
    final UnionLogonBindPhoneActivity1 activity;

    PhoneTextWatcher(UnionLogonBindPhoneActivity1 activity) {
        this.activity = activity;
    }

    /**
     * These callbacks are unused; all the work happens in afterTextChanged, once the edit has been
     * applied.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, quickRedirect, false, 6871, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // phoneFilled tracks only whether the field is empty, so a partial entry of 5 digits still
        // counts as filled for updateButtonState.
        activity.phoneFilled = !TextUtils.isEmpty(s.toString());
        // A 10-character entry fails the length check before the validator is ever called; an
        // 11-character entry enables the button only if PhoneNumberValidator.isValid also accepts
        // it.
        if (TextUtils.isEmpty(s.toString()) || s.toString().length() != 11 || !PhoneNumberValidator.isValid(s.toString())) {
            activity.getCodeButton.setEnabled(false);
        } else {
            activity.getCodeButton.setEnabled(true);
        }
        // Called after both updates, so the shared button state sees the new phoneFilled value.
        activity.updateButtonState();
    }
}
