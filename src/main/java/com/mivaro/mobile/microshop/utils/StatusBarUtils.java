package com.mivaro.mobile.microshop.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Status bar helpers for screens that draw under the status bar.
 */
public class StatusBarUtils {

    /** Top offset a screen drawn under the status bar needs: the bar's height from Android 5. */
    public static int getStatusBarOffsetPx(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        return StatusBarUtils3.getStatusBarHeight(context);
    }

    public static boolean isLightModeSupported() {
        return StatusBarUtils2.isSupported();
    }

    /** darkIcons true: dark icons on a light bar; false: light icons. */
    public static void setStatusBarLightMode(Activity activity, boolean darkIcons) {
        StatusBarUtils2.setLightMode(activity, darkIcons);
    }
}
