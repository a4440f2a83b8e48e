/*
 * Countdown callback for the re-get-code button on the first bind-phone screen that passes each
 * event to the activity: the finish state goes to the static handleCountdownFinished and the
 * elapsed-time count to the instance method handleTwentySecondsElapsed.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.verificationCode.RegetCodeButton;

/**
 * 重新获取验证码按钮的回调
 */
public class UnionLogonBindPhone1RegetCodeListener implements RegetCodeButton.CountdownListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindPhoneActivity1 activity;

    UnionLogonBindPhone1RegetCodeListener(UnionLogonBindPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, patchRedirect, false, 6861, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity is passed explicitly because this handler is static.
        UnionLogonBindPhoneActivity1.handleCountdownFinished(activity, state);
    }

    @Override
    public void onTwentySecondsElapsed(int times) {
        if (PatchProxy.proxy(new Object[]{times}, this, patchRedirect, false, 6862, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // times is forwarded as received; no counting happens in this listener.
        activity.handleTwentySecondsElapsed(times);
    }
}
