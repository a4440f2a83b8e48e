/*
 * Runnable that stops the animation on the activity's dialingIcon and hides both voiceLayout and
 * voiceSuccessLayout. Because it touches views, it has to run on the main thread, for example when
 * posted to a Handler or a View.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideViewsRunnable implements Runnable {

    public static ChangeQuickRedirect changeRedirect;

    final GrabAuthActivity activity;

    HideViewsRunnable(GrabAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.dialingIcon.clearAnimation();
        activity.voiceLayout.setVisibility(View.GONE);
        activity.voiceSuccessLayout.setVisibility(View.GONE);
    }

}
