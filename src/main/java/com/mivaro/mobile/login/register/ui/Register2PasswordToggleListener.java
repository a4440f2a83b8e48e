/*
 * Switches Register2Activity's passwordInput between plain and masked text when the switch
 * toggles. It then puts the cursor back at the end and logs a click event for either state.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.SwitchButtonView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register2PasswordToggleListener implements SwitchButtonView.OnToggleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Register2Activity activity;

    Register2PasswordToggleListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6748,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (isOn) {// 显示密码
            // HideReturnsTransformationMethod only changes carriage returns, so the password shows
            // as typed.
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {// 隐藏密码
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Replacing the transformation method can reset the cursor, so the cursor is moved after
        // the last character. For example, with 8 characters the selection becomes 8.
        activity.passwordInput.setSelection(activity.passwordInput.getText().length());
        // The event is logged after the field is updated, whether the switch was turned on or off.
        StatisticsTools.setClickEvent("1150302");
    }
}
