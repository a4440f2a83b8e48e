/*
 * Forwards each completed edit of the phone code input to CustomPhoneVerifyCodeView's listener as
 * onTextChanged. The other two TextWatcher hooks are empty.
 */
package com.mivaro.mobile.login.custom.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Phone verify code text change listener
 *
 * 手机验证码输入文本的监听实现
 */

public class PhoneVerifyCodeTextWatcher implements TextWatcher{
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomPhoneVerifyCodeView phoneVerifyCodeView;

    PhoneVerifyCodeTextWatcher(CustomPhoneVerifyCodeView passwordView) {
        this.phoneVerifyCodeView = passwordView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A patch in changeQuickRedirect that handles the call stops the forwarding below.
        if(PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6540, new Class[]{Editable.class}, Void.TYPE).isSupported) return;
        // Only the finished Editable is passed on, once per edit; with a null listener nothing is
        // reported.
        if (phoneVerifyCodeView.listener != null)
            phoneVerifyCodeView.listener.onTextChanged(s);
    }

}
