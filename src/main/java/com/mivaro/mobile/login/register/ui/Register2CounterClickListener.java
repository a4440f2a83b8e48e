/*
 * On each click, raises activity.codeType by one and then calls requestSmsCode().
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Register2CounterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register2Activity activity;

    Register2CounterClickListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6742, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Incremented before the request so requestSmsCode() sees the new value; two clicks send
        // two requests, and codeType ends up raised by two.
        activity.codeType++;
        activity.requestSmsCode();
    }
}
