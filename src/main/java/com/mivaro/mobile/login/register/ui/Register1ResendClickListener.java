/*
 * Sets activity.needGrabAuth to true and then resubmits through submitRegister(true).
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Register1ResendClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register1Activity activity;

    Register1ResendClickListener(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6704, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the call, so submitRegister sees true if it reads it;
        // Register1ResultClickListener makes the same call with the flag set to false.
        activity.needGrabAuth = true;
        activity.submitRegister(true);
    }
}
