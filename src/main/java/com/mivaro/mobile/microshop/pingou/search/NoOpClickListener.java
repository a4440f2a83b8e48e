/*
 * Does nothing on click; it serves as the cancel-button listener of the clear-history dialog.
 */
package com.mivaro.mobile.microshop.pingou.search;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
