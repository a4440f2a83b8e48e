/*
 * Negative-button handler that does nothing; the dialog closes by itself.
 */
package com.mivaro.mobile.weex.extend;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener() {
    }

    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
