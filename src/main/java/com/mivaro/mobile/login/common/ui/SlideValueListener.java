/*
 * Stores the slider's result string as the activity's accountSlideToken, then recomputes the login
 * button so it reflects the new token. The patch proxy may take the call first.
 */
package com.mivaro.mobile.login.common.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.sliderbutton.SlidingButtonLayout;

public class SlideValueListener implements SlidingButtonLayout.SlideResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    SlideValueListener(LoginActivity activity) { this.activity = activity; }
    @Override public void onSlideResult(String slideValue) {
        if (PatchProxy.proxy(new Object[]{slideValue}, this, changeQuickRedirect, false, 6351, new Class[]{String.class}, Void.TYPE).isSupported) return;
        activity.accountSlideToken = slideValue;
        activity.updateLoginButtonState();
    }
}
