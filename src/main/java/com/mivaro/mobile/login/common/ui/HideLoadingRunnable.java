/*
 * Ends the voice-code dialing display: stops the dialing icon's animation and hides both the
 * voice-code prompt and its success view. It touches views, so it must run on the UI thread.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideLoadingRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    HideLoadingRunnable(LoginActivity activity) { this.activity = activity; }
    @Override public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6335, new Class[0], Void.TYPE).isSupported) return;
        activity.dialingIcon.clearAnimation();
        activity.voiceCodeView.setVisibility(View.GONE);
        activity.voiceCodeSuccessView.setVisibility(View.GONE);
    }
}
