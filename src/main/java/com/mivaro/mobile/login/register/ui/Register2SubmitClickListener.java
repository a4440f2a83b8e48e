package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes the click straight to activity.submitRegister(). This listener adds no validation or debouncing
 * of its own.
 */
public class Register2SubmitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register2Activity activity;

    Register2SubmitClickListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6743, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.submitRegister();
    }
}
