/*
 * Handles a request for a voice verification code from the dialog on the first bind-phone screen:
 * it logs a click event chosen by the activity's sourceType, swaps the voice prompt for the
 * progress view, then asks the activity to fetch the code.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.register.ui.VoiceVerifyCodeDialog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class BindStepCallback implements VoiceVerifyCodeDialog.OnVoiceCodeListener {

    /**
     * Static hot-patch hook passed to PatchProxy.proxy, which is checked before the handler body
     * runs.
     */
    public static ChangeQuickRedirect quickRedirect;
    final UnionLogonBindPhoneActivity1 activity;

    BindStepCallback(UnionLogonBindPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceCodeRequested() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only sourceType 0, 1 and 3 log an event; any other value, such as 2, skips logging but
        // still runs the view swap and the request.
        if (activity.sourceType == 0) {
            StatisticsTools.setClickEvent("1160224");
        } else if (activity.sourceType == 1) {
            StatisticsTools.setClickEvent("1170224");
        } else if (activity.sourceType == 3) {
            StatisticsTools.setClickEvent("1040224");
        }
        // The views change before requestVoiceCode, so the progress view is already visible when
        // the request starts.
        activity.voiceCodePromptView.setVisibility(View.GONE);
        activity.voiceCodeProgressView.setVisibility(View.VISIBLE);
        activity.requestVoiceCode();
    }
}
