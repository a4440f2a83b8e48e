/*
 * Click listener whose onClick does nothing, so a click is consumed without any action; the
 * activity reference is kept but not used.
 */
package com.mivaro.mobile.microshop.base.widget;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    final SuningActivity activity;

    NoOpClickListener(SuningActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // consume it, do nothing
    }
}
