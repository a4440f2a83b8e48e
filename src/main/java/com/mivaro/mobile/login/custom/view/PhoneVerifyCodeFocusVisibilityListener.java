/*
 * Toggles the phone code view's delete button on focus changes. The button is visible only when
 * the code input is focused and not empty, and no listener is notified.
 */
package com.mivaro.mobile.login.custom.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 手机验证码输入控件的焦点状态监听实现类
 */

public class PhoneVerifyCodeFocusVisibilityListener implements View.OnFocusChangeListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomPhoneVerifyCodeView phoneVerifyCodeView;

    PhoneVerifyCodeFocusVisibilityListener(CustomPhoneVerifyCodeView passwordView) {
        this.phoneVerifyCodeView = passwordView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6545, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) return;
        // TextUtils.isEmpty counts null as empty, so a null getText hides the button too.
        if(hasFocus && !TextUtils.isEmpty(phoneVerifyCodeView.views.codeInput.getText()))
            phoneVerifyCodeView.views.deleteButton.setVisibility(View.VISIBLE);
        else
            phoneVerifyCodeView.views.deleteButton.setVisibility(View.INVISIBLE);
    }

}
