/*
 * Unlike Register2AlternativeListener, it logs no event and leaves voiceCodeView and
 * voiceCodeSuccessView as they are before the request.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes the click straight to activity.requestVoiceCode() and adds nothing of its own.
 */
public class Register2OtherClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register2Activity activity;

    Register2OtherClickListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view goes only to PatchProxy; the forward itself ignores it.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6744, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.requestVoiceCode();
    }
}
