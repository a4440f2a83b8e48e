/*
 * Forwards the on/off state of a SwitchButtonView toggle to CustomPasswordView's callback as
 * onVisibilityToggled; with no callback set, the toggle has no effect.
 */
package com.mivaro.mobile.login.custom.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.SwitchButtonView;

/**
 * switch listener
 *
 * 开关监听器
 */

public class PasswordSwitchListener implements SwitchButtonView.OnToggleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomPasswordView passwordView;

    PasswordSwitchListener(CustomPasswordView passwordView) {
        this.passwordView = passwordView;
    }

    @Override
    public void onToggle(boolean on) {
        // The boolean is boxed as a Byte, 1 for on and 0 for off, so it can travel in the proxy's
        // Object array.
        if (PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6529, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;

        if (passwordView.callback != null) {
            passwordView.callback.onVisibilityToggled(on);
        }
    }

}
