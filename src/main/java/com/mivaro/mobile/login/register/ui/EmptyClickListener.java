/*
 * Click listener that does nothing, so a view given it takes taps without any effect.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    final GrabAuthActivity activity;

    EmptyClickListener(GrabAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

}
