/*
 * Click handler for the phone-entry screen whose onClick is empty, so clicking its view triggers
 * no action.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

public class UnionLogonBindYfbPhoneNoopClickListener implements View.OnClickListener {
    final UnionLogonBindYFBPhoneActivity1 activity;

    UnionLogonBindYfbPhoneNoopClickListener(UnionLogonBindYFBPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
