/*
 * Passes RegetCodeButton countdown events on to CustomPhoneVerifyCodeView's listener. onFinished
 * becomes onModeChanged and onTwentySecondsElapsed becomes onCountdownTick, each with the
 * countdown value unchanged.
 */
package com.mivaro.mobile.login.custom.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.verificationCode.RegetCodeButton;

/**
 * 重获验证码Button监听事件use in {@link CustomPhoneVerifyCodeView}
 */
public class PhoneVerifyCodeRegetListener implements RegetCodeButton.CountdownListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CustomPhoneVerifyCodeView phoneVerifyCodeView;

    PhoneVerifyCodeRegetListener(CustomPhoneVerifyCodeView passwordView) {
        this.phoneVerifyCodeView = passwordView;
    }

    @Override
    public void onFinished(int countdown) {
        // The int is autoboxed into the Object array, while Integer.TYPE records the primitive
        // parameter type for the patch match.
        if (PatchProxy.proxy(new Object[]{countdown}, this, changeQuickRedirect, false, 6543, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // If no listener is set, the finish event is dropped, not queued.
        if (phoneVerifyCodeView.listener != null)
            phoneVerifyCodeView.listener.onModeChanged(countdown);
    }

    @Override
    public void onTwentySecondsElapsed(int countdown) {
        if (PatchProxy.proxy(new Object[]{countdown}, this, changeQuickRedirect, false, 6544, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Same null rule as onFinished: ticks are lost while no listener is attached.
        if (phoneVerifyCodeView.listener != null)
            phoneVerifyCodeView.listener.onCountdownTick(countdown);
    }
}
