/*
 * Toggle listener that logs a statistics event and switches the activity's passwordInput between
 * shown and masked text. On shows the characters through HideReturnsTransformationMethod; off
 * masks them through PasswordTransformationMethod.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.SwitchButtonView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class PasswordVisibilityToggleListener implements SwitchButtonView.OnToggleListener {

    public static ChangeQuickRedirect changeRedirect;

    final EmailRegisterActivity activity;

    PasswordVisibilityToggleListener(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 6618, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("895005011");
        if (isOn) {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can move the cursor to the start, so it is placed
        // back at the end of the text. For a seven-character password the selection becomes
        // position 7.
        activity.passwordInput.setSelection(activity.passwordInput.getText().length());
    }

}
