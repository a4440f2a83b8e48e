/*
 * Runnable that ends the voice-code progress display on the first bind-phone screen: it stops the
 * progress icon's animation and hides both the prompt view and the progress view.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideAnimationTask implements Runnable {

    public static ChangeQuickRedirect quickRedirect;
    final UnionLogonBindPhoneActivity1 activity;

    HideAnimationTask(UnionLogonBindPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clearAnimation runs before the views are hidden, and after this task neither voice view
        // is visible, whatever state BindStepCallback left them in.
        activity.progressIconView.clearAnimation();
        activity.voiceCodePromptView.setVisibility(View.GONE);
        activity.voiceCodeProgressView.setVisibility(View.GONE);
    }
}
