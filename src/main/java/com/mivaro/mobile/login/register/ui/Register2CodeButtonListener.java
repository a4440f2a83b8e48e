/*
 * Connects RegetCodeButton's countdown to Register2Activity: each of its two callbacks passes the
 * reason value unchanged to the matching activity method, onCodeCountdownFinished or
 * onCodeCountdownTwentySeconds.
 */
package com.mivaro.mobile.login.register.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.verificationCode.RegetCodeButton;

public class Register2CodeButtonListener implements RegetCodeButton.CountdownListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register2Activity activity;

    Register2CodeButtonListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(int reason) {
        // The int is boxed with new Integer so it fits PatchProxy's Object array.
        if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this, patchRedirect, false, 6731, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onCodeCountdownFinished(reason);
    }

    @Override
    public void onTwentySecondsElapsed(int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this, patchRedirect, false, 6732, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reason is forwarded as received, and the activity decides what it means.
        activity.onCodeCountdownTwentySeconds(reason);
    }
}
