package com.mivaro.mobile.microshop.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar icon colour: from Android 6 a screen can ask for dark status bar icons (a "light"
 * status bar). The callers name the same check and switch in several ways.
 */
public class StatusBarUtils2 {

    /** Whether the status bar icons can be switched to dark (Android 6 and up). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isStatusBarSupported() {
        return isSupported();
    }

    public static boolean canSetStatusBarMode() {
        return isSupported();
    }

    public static boolean isLightModeSupported() {
        return isSupported();
    }

    public static boolean isLightStatusBarSupported() {
        return isSupported();
    }

    public static boolean isDarkStatusBarSupported() {
        return isSupported();
    }

    public static boolean isStatusBarDarkModeSupported() {
        return isSupported();
    }

    public static boolean isStatusBarAdjustNeeded() {
        return isSupported();
    }

    /** Whether the status bar colour can be set (Android 5 and up). */
    public static boolean supportsStatusBarStyle() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** transparent true: content drawn under a transparent bar; false: a black bar. */
    public static void setStatusBarStyle(Activity activity, boolean transparent) {
        StatusBarUtils3.setStatusBarStyle(activity, transparent);
    }

    public static void setStatusBarTransparent(Activity activity, boolean transparent) {
        StatusBarUtils3.setStatusBarStyle(activity, transparent);
    }

    /** darkIcons true: dark icons on a light bar; false: light icons. */
    public static void setLightMode(Activity activity, boolean darkIcons) {
        if (activity == null || !isSupported()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(Activity activity, boolean darkIcons) {
        setLightMode(activity, darkIcons);
    }

    public static void setDarkStatusBar(Activity activity, boolean darkIcons) {
        setLightMode(activity, darkIcons);
    }

    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        setLightMode(activity, darkIcons);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean darkIcons) {
        setLightMode(activity, darkIcons);
    }
}
