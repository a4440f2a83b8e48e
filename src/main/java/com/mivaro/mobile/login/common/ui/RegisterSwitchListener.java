/*
 * Handles a voice verify-code request from the dialog. It logs a click event, hides the voice-code
 * prompt, shows the success view and starts the dialing animation. These are the views
 * HideLoadingRunnable hides again.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.register.ui.VoiceVerifyCodeDialog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class RegisterSwitchListener implements VoiceVerifyCodeDialog.OnVoiceCodeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    RegisterSwitchListener(LoginActivity activity) { this.activity = activity; }
    @Override public void onVoiceCodeRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6334, new Class[0], Void.TYPE).isSupported) return;
        StatisticsTools.setClickEvent("1040304");
        activity.voiceCodeView.setVisibility(View.GONE);
        activity.voiceCodeSuccessView.setVisibility(View.VISIBLE);
        activity.startDialingAnimation();
    }
}
