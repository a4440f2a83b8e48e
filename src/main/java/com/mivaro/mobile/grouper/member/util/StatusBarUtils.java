package com.mivaro.mobile.grouper.member.util;

import android.content.Context;
import android.os.Build;

import com.mivaro.mobile.microshop.utils.StatusBarUtils3;

/**
 * Status bar offset for screens whose title bar is drawn under a transparent status bar.
 */
public class StatusBarUtils {

    /**
     * The height a title bar must grow by to clear the status bar: the status bar height where
     * the screen can draw under it (API 19 and up), otherwise 0.
     */
    public static int getStatusBarOffsetPx(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        return StatusBarUtils3.getStatusBarHeight(context);
    }
}
