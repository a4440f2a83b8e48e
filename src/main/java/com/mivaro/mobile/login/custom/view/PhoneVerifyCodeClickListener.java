/*
 * Turns a click into an onClear call on CustomPhoneVerifyCodeView's listener. The view itself is
 * not cleared here.
 */
package com.mivaro.mobile.login.custom.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 手机验证码单击事件监听器
 */

public class PhoneVerifyCodeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomPhoneVerifyCodeView phoneVerifyCodeView;

    PhoneVerifyCodeClickListener(CustomPhoneVerifyCodeView passwordView) {
        this.phoneVerifyCodeView = passwordView;
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6542, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // With no listener set, the click does nothing, and the listener alone decides what
        // clearing means.
        if (phoneVerifyCodeView.listener != null)
            phoneVerifyCodeView.listener.onClear();
    }

}
