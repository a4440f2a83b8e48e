package com.mivaro.mobile.components.base.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows {@link SuningToast} messages from any thread: each call is posted to the main thread and
 * replaces the toast still on screen. A null context or empty text shows nothing.
 */
public final class SuningToaster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sCurrent;

    private SuningToaster() {
    }

    public static void showMessage(Context context, int resId) {
        showMessage(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId, int duration) {
        if (context != null) {
            show(context, context.getResources().getText(resId), duration, false);
        }
    }

    public static void showMessage(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void showMessage(Context context, CharSequence msg, int duration) {
        show(context, msg, duration, false);
    }

    public static void showTickMessage(Context context, int resId) {
        if (context != null) {
            show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT, true);
        }
    }

    public static void showTickMessage(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT, true);
    }

    public static void showTickMessage(Context context, CharSequence msg, int duration) {
        show(context, msg, duration, true);
    }

    private static void show(final Context context, final CharSequence msg, final int duration, final boolean tick) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (sCurrent != null) {
                    sCurrent.cancel();
                }
                sCurrent = SuningToast.create(context, msg, duration, tick);
                sCurrent.show();
            }
        });
    }
}
