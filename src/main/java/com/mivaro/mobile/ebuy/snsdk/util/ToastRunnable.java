package com.mivaro.mobile.ebuy.snsdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one message on the main thread. A single toast is kept and reused, so a new message
 * replaces the one on screen instead of queueing behind it.
 */
class ToastRunnable implements Runnable {

    private final Context context;
    private final CharSequence text;
    private final int duration;

    ToastRunnable(Context context, CharSequence text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (SuningToast.toast == null) {
            SuningToast.toast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            SuningToast.toast.setText(text);
            SuningToast.toast.setDuration(duration);
        }
        SuningToast.toast.show();
    }
}
