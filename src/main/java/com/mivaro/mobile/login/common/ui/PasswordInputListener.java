/*
 * Keeps the activity's password fields in step with the custom password view. Text changes store
 * the text and a non-empty flag, then recompute the login button. Focus gain logs a debounced
 * click event, and the visibility toggle swaps the field between clear and masked display.
 */
package com.mivaro.mobile.login.common.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.mobile.login.custom.view.CustomPasswordView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class PasswordInputListener implements CustomPasswordView.PasswordCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    PasswordInputListener(LoginActivity activity) { this.activity = activity; }
    @Override public void onTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6346, new Class[]{Editable.class}, Void.TYPE).isSupported) return;
        // updateLoginButtonState reads these fields, so both are set before it runs; validity only
        // means the text is non-empty.
        activity.password = activity.passwordView.getPasswordText();
        activity.passwordValid = !TextUtils.isEmpty(s.toString());
        activity.updateLoginButtonState();
    }
    @Override public void onFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{(byte) (hasFocus ? 1 : 0)}, this, changeQuickRedirect, false, 6347, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        if (hasFocus && !ClickDebouncer.isFastClick()) StatisticsTools.setClickEvent("1140102");
    }
    @Override public void onVisibilityToggled(boolean visible) {
        if (PatchProxy.proxy(new Object[]{(byte) (visible ? 1 : 0)}, this, changeQuickRedirect, false, 6348, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        // HideReturnsTransformationMethod shows the characters in clear text, while
        // PasswordTransformationMethod masks them.
        if (visible) activity.passwordView.getPasswordInput().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else activity.passwordView.getPasswordInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Swapping the transformation method can move the cursor, so the selection is put back at
        // the end of the text, for example at index 8 for an 8-character password.
        activity.passwordView.getPasswordInput().setSelection(activity.passwordView.getPasswordText().length());
    }
}
