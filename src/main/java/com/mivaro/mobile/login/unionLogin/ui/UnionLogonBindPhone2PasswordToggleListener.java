/*
 * Switch listener on the second bind-phone screen that shows or masks the password field, keeps
 * the cursor at the end of the text and logs a statistic for each toggle.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.SwitchButtonView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 设置密码状态监听器
 */
public class UnionLogonBindPhone2PasswordToggleListener implements SwitchButtonView.OnToggleListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindPhoneActivity2 activity;

    UnionLogonBindPhone2PasswordToggleListener(UnionLogonBindPhoneActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        if (PatchProxy.proxy(new Object[]{(byte) (on ? 1 : 0) }, this, patchRedirect, false, 6893, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // true shows the typed characters as they are; false masks them with dots.
        if (on) {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Replacing the transformation method re-sets the text and can move the cursor, so it is
        // put back at the end; with 8 characters typed the cursor goes to index 8.
        activity.passwordInput.setSelection(activity.passwordInput.getText().length());
        // Logged for both directions of the toggle; loginType 0 gets one code and every other
        // value gets the other.
        if (activity.loginType == 0) {
            StatisticsTools.setClickEvent("1160504");
        } else {
            StatisticsTools.setClickEvent("1170904");
        }
    }
}
