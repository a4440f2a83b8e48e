/*
 * A click listener whose onClick has no effect, so a view given it takes clicks without acting on
 * them.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

public class RegisterGrabPasswordNoOpClickListener implements View.OnClickListener {
    final RegisterGrabPasswordActivity activity;

    RegisterGrabPasswordNoOpClickListener(RegisterGrabPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 不做操作
    }
}
