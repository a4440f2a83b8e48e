/*
 * Switch listener that shows or masks the bind-account password field whenever the switch toggles,
 * then puts the cursor back at the end of the text.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.SwitchButtonView;

/**
 * 设置密码状态监听器
 */
public class UnionLogonBindEbuyAccountPasswordToggleListener implements SwitchButtonView.OnToggleListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindEbuyAccountActivity activity;

    UnionLogonBindEbuyAccountPasswordToggleListener(UnionLogonBindEbuyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        if (PatchProxy.proxy(new Object[]{(byte) (on ? 1 : 0) }, this, patchRedirect, false, 6830, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // true swaps in the transformation that shows the typed characters; false swaps in dot
        // masking.
        if (on) {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Replacing the transformation method re-sets the text, which can move the cursor to the
        // start, so the selection is set to the text length; for six typed characters the cursor
        // lands at index 6.
        activity.passwordInput.setSelection(activity.passwordInput.getText().length());
    }
}
