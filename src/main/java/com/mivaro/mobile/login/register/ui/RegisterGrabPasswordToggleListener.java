/*
 * Switches RegisterGrabPasswordActivity's password field between plain and masked text when the
 * switch toggles. It logs a click event first and then puts the cursor back at the end.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.SwitchButtonView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class RegisterGrabPasswordToggleListener implements SwitchButtonView.OnToggleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RegisterGrabPasswordActivity activity;

    RegisterGrabPasswordToggleListener(RegisterGrabPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6764,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // 埋点
        StatisticsTools.setClickEvent("896005005");
        if (isOn) {
            // HideReturnsTransformationMethod only changes carriage returns, so the password shows
            // as typed.
            activity.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Replacing the transformation method can reset the cursor, so the cursor is moved after
        // the last character. For example, with 8 characters the selection becomes 8.
        activity.passwordEditText.setSelection(activity.passwordEditText.getText().length());
    }
}
