/*
 * Click handler for the second bind-phone screen whose onClick is empty, so a click on its view
 * does nothing.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

public class UnionLogonBindPhone2NoopClickListener implements View.OnClickListener {
    final UnionLogonBindPhoneActivity2 activity;

    UnionLogonBindPhone2NoopClickListener(UnionLogonBindPhoneActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
