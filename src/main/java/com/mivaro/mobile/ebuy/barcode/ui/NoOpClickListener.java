/*
 * Click listener whose onClick does nothing, so a click on its view has no effect; it only keeps
 * the activity reference.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    final ScanCodeHistoryActivity activity;

    NoOpClickListener(ScanCodeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
