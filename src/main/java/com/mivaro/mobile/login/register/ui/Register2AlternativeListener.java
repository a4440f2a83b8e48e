/*
 * Handles the voice-code request from VoiceVerifyCodeDialog: it logs an event, swaps voiceCodeView
 * for voiceCodeSuccessView and then asks Register2Activity to request the voice code.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register2AlternativeListener implements VoiceVerifyCodeDialog.OnVoiceCodeListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register2Activity activity;

    Register2AlternativeListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceCodeRequested() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1030237");
        // The views are switched before requestVoiceCode(), so the success view is already showing
        // when the request starts; Register2ResetViewRunnable hides both again.
        activity.voiceCodeView.setVisibility(View.GONE);
        activity.voiceCodeSuccessView.setVisibility(View.VISIBLE);
        activity.requestVoiceCode();
    }
}
