/*
 * Callback run when the voice-code dialog reports a request. It logs a statistics event, swaps the
 * activity's voiceLayout for voiceSuccessLayout, and then starts the dialing animation.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class VoiceCodeRequestListener implements VoiceVerifyCodeDialog.OnVoiceCodeListener {

    public static ChangeQuickRedirect changeRedirect;

    final GrabAuthActivity activity;

    VoiceCodeRequestListener(GrabAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceCodeRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("894005003");
        // The layouts are swapped before startDialingAnimation, so the animation starts with the
        // success layout already visible.
        activity.voiceLayout.setVisibility(View.GONE);
        activity.voiceSuccessLayout.setVisibility(View.VISIBLE);
        activity.startDialingAnimation();
    }

}
