/*
 * Implements RegetCodeButton's countdown callbacks on behalf of EmailRegisterActivity; both
 * callbacks ignore their remained argument and take no action when the countdown reports progress
 * or finishes.
 */
package com.mivaro.mobile.login.register.ui;

import com.mivaro.mobile.login.custom.verificationCode.RegetCodeButton;

/**
 * RegetCodeButton 监听接口实现处理类
 *
 */
public class RegetCodeAdapter implements RegetCodeButton.CountdownListener {
    final EmailRegisterActivity activity;

    /**
     * @param activity 邮箱注册页
     */
    RegetCodeAdapter(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTwentySecondsElapsed(int remained) {
    }

    @Override
    public void onFinished(int remained) {
    }

}
