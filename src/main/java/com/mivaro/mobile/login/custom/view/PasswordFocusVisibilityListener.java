/*
 * Shows the password view's delete button only while the input is focused and not empty. Unlike
 * PasswordFocusListener, it never notifies the view's callback.
 */
package com.mivaro.mobile.login.custom.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 密码输入控件的焦点状态监听实现类
 */

public class PasswordFocusVisibilityListener implements View.OnFocusChangeListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomPasswordView passwordView;

    PasswordFocusVisibilityListener(CustomPasswordView passwordView) {
        this.passwordView = passwordView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6530, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) return;
        // TextUtils.isEmpty treats null as empty, so a null getText result also hides the button.
        if(hasFocus && !TextUtils.isEmpty(passwordView.views.passwordInput.getText()))
            passwordView.views.deleteButton.setVisibility(View.VISIBLE);
        else
            passwordView.views.deleteButton.setVisibility(View.INVISIBLE);
    }

}
