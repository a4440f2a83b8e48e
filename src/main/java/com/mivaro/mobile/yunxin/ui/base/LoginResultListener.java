/*
 * Routes the outcome of a login attempt back into the owning chat fragment. The fragment holds
 * both the follow-up call and the host activity used on failure.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.LoginListener;

public class LoginResultListener implements LoginListener {
    public static ChangeQuickRedirect changeRedirect;
    final BaseChatFragment owner;

    LoginResultListener(BaseChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginResult(int status) {
        // The status is boxed into an Integer so PatchProxy can hand it to a registered
        // replacement. When a replacement handles the call, no status is acted on here.
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeRedirect, false, 16846,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // SUCCESS calls requireLogin, and FAIL closes the host activity if there is one.
        // Every other status is ignored.
        switch (status) {
            case LoginListener.SUCCESS:
                owner.requireLogin();
                break;
            case LoginListener.FAIL:
                // Without a host activity, a failed login changes nothing.
                if (owner.baseActivity != null) {
                    owner.baseActivity.finish();
                }
                break;
            default:
                break;
        }
    }
}
