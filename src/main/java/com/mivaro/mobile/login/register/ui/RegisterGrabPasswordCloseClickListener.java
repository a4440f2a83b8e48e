/*
 * Closes RegisterGrabPasswordActivity with finish() when clicked, unless a PatchProxy redirect
 * takes over the call.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RegisterGrabPasswordCloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RegisterGrabPasswordActivity activity;

    RegisterGrabPasswordCloseClickListener(RegisterGrabPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6766, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // finish only asks for the close. The activity's lifecycle callbacks run afterwards, not
        // inside this click.
        activity.finish();
    }
}
