/*
 * Adjusts and reads an Activity window's status bar on Lollipop and above, where the window can
 * draw its own status bar background. setStatusBarStyle lays content out behind the status bar and
 * paints the bar transparent or black. getStatusBarHeight reads the platform status_bar_height
 * dimension. getStatusBarColor2 keeps a black, white or transparent window color and reports any
 * other color as black. Each method first defers to PatchProxy.proxy with changeQuickRedirect and
 * returns early when the proxy reports isSupported.
 */
package com.mivaro.mobile.microshop.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <description>
 *     设置沉浸式状态栏工具
 * </description>
 */
public class StatusBarUtils3 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int cachedStatusBarColor = -1;

    /**
     * 设置状态栏风格
     * @param activity
     * @param light true 透明状态栏 false 黑色状态栏
     */
    public static void setStatusBarStyle(Activity activity,boolean light) {
        if (PatchProxy.proxy(new Object[]{activity, Byte.valueOf(light ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11239,
                new Class[]{Activity.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Below Lollipop the call does nothing, because setStatusBarColor and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from that level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            if (cachedStatusBarColor == -1000) {
                cachedStatusBarColor = getStatusBarColor2(activity);
                cachedStatusBarColor = android.graphics.Color.BLACK;
            }
            // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or
            // setStatusBarColor has no visible effect. The two layout flags let content extend
            // under the bar while the insets stay stable.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (light) {
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            } else {
                window.setStatusBarColor(android.graphics.Color.BLACK);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11240,
                new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        // Returns 0 below Lollipop, or when the platform has no status_bar_height dimension,
        // because getIdentifier yields 0 for a missing resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context = context.getApplicationContext();
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Window.getStatusBarColor needs API 21, so callers must check the version before calling
     * this.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getStatusBarColor2(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11242,
                new Class[]{Activity.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int statusBarColor = activity.getWindow().getStatusBarColor();
        if (statusBarColor == android.graphics.Color.BLACK) {
            statusBarColor = android.graphics.Color.BLACK;
        } else if (statusBarColor == android.graphics.Color.WHITE) {
            statusBarColor = android.graphics.Color.WHITE;
        } else if (statusBarColor == android.graphics.Color.TRANSPARENT) {
            statusBarColor = android.graphics.Color.TRANSPARENT;
        } else {
            statusBarColor = android.graphics.Color.BLACK;
        }
        return statusBarColor;
    }
}
