/*
 * Stops any animation on dialingIcon and hides both voiceCodeView and voiceCodeSuccessView,
 * undoing the swap that Register2AlternativeListener makes.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Register2ResetViewRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final Register2Activity activity;

    Register2ResetViewRunnable(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.dialingIcon.clearAnimation();
        // GONE rather than INVISIBLE, so both views also give up their layout space.
        activity.voiceCodeView.setVisibility(View.GONE);
        activity.voiceCodeSuccessView.setVisibility(View.GONE);
    }
}
