/*
 * Click handler that hands the submit click to the activity's validatePhone; this class does no
 * checking of its own.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionLogonBindYfbPhoneSubmitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindYFBPhoneActivity1 activity;

    UnionLogonBindYfbPhoneSubmitClickListener(UnionLogonBindYFBPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A patch in patchRedirect that handles the call reports it as supported and stops
        // validatePhone from running.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6916, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.validatePhone();
    }
}
