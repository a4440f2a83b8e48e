/*
 * Click handler for the confirm button of the auth-code dialog that LoginMessageHandler shows
 * outside production; it holds the handler and the Alipay result it was built for.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.common.model.AuthResult;

public class AuthResultConfirmListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final LoginMessageHandler handler;
    final AuthResult result;

    AuthResultConfirmListener(LoginMessageHandler handler, AuthResult result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6302, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Confirming continues the login with this result's auth code through the handler's
        // activity.
        handler.activity.loginWithAlipayCode(result.authCode());
    }
}
