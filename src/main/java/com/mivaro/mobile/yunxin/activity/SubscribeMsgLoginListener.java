/*
 * Login result callback kept by the subscription message screen. Its one method reacts to a failed
 * login by finishing the host activity.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.LoginListener;

public class SubscribeMsgLoginListener implements LoginListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SubscribeMsgActivity activity;

    SubscribeMsgLoginListener(SubscribeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(int loginState) {
        // A patch, if installed, takes over the whole login reaction.
        if (PatchProxy.proxy(new Object[]{new Integer(loginState)}, this, changeQuickRedirect, false, 13584, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Login state FAIL closes the screen if the host is still alive. Other states are ignored.
        if (loginState == LoginListener.FAIL) {
            // Skipping a null or finishing host avoids calling finish on an activity that is gone
            // or already closing.
            if (activity.host == null || activity.host.isFinishing())
                return;
            activity.host.finish();
        }
    }

}
