/*
 * Handles focus changes on CustomPhoneVerifyCodeView's code input. It passes the focus state to
 * the view's listener when present, then shows the delete button only while the input is focused
 * and has text.
 */
package com.mivaro.mobile.login.custom.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handling focus changes
 *
 * 焦点改变监听
 */

public class PhoneVerifyCodeFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomPhoneVerifyCodeView phoneVerifyCodeView;

    PhoneVerifyCodeFocusListener(CustomPhoneVerifyCodeView passwordView) {
        this.phoneVerifyCodeView = passwordView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6541, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) return;
        // The listener is told first, so it sees the focus change before the button visibility is
        // updated.
        if (phoneVerifyCodeView.listener != null)
            phoneVerifyCodeView.listener.onFocusChanged(hasFocus);
        // Empty or null text, or lost focus, hides the button as INVISIBLE, which keeps its space
        // in the layout.
        if (hasFocus && !TextUtils.isEmpty(phoneVerifyCodeView.views.codeInput.getText()))
            phoneVerifyCodeView.views.deleteButton.setVisibility(View.VISIBLE);
        else
            phoneVerifyCodeView.views.deleteButton.setVisibility(View.INVISIBLE);
    }

}
