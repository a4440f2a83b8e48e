/*
 * Converts between dp, sp and pixel sizes using the context's DisplayMetrics, and reads the screen
 * size and the status-bar height. Every method except applyDimension first asks PatchProxy about
 * the call, and when isSupported is set it returns the patch result and skips the body. The only
 * shared state is the static changeQuickRedirect handed to PatchProxy.
 */
package com.mivaro.mobile.smallshop.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 单位之间的转换
 */
public class SizeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a two-element array with the default display's width at index 0 and its height at
     * index 1, read through the window service, so a 1080 by 1920 screen yields {1080, 1920}.
     */
    public static int[] getScreenW_H(Context context) {
        /**
         * 获取设备宽高
         */
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12469, new Class[]{Context.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] ds = new int[2];
        WindowManager window = (WindowManager) context.getSystemService("window");
        int width = window.getDefaultDisplay().getWidth();
        int height = window.getDefaultDisplay().getHeight();
        ds[0] = width;
        ds[1] = height;
        return ds;
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast so the result rounds to
     * nearest: at density 3.0, 10.3 dp gives 30.9 + 0.5 = 31.4, which is returned as 31.
     */
    public static int dp2px(Context context, float dpVal) {
        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px（像素）
         */
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpVal)}, null, changeQuickRedirect, true, 12470, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dpVal * scale) + 0.5f);
    }

    /**
     * Inverse of dp2px with the same +0.5 rounding: 31 px at density 3.0 gives 10.33 + 0.5, which
     * is returned as 10.
     */
    public static int px2dp(Context context, float pxVal) {
        /**
         * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
         */
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(pxVal)}, null, changeQuickRedirect, true, 12471, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((pxVal / scale) + 0.5f);
    }

    /**
     * Uses scaledDensity, which follows the user's font-size setting, so one sp can map to more
     * pixels than one dp: at 3.3, 14 sp gives 46.2 + 0.5, which is returned as 46.
     */
    public static int sp2px(Context context, float spValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 12472, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((spValue * fontScale) + 0.5f);
    }

    /**
     * Inverse of sp2px: 46 px at scaledDensity 3.3 gives 13.94 + 0.5, which is returned as 14.
     */
    public static int px2sp(Context context, float pxValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 12473, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((pxValue / fontScale) + 0.5f);
    }

    /**
     * Has no PatchProxy guard and returns an unrounded float. Unit 0 returns the value unchanged,
     * 1 scales it by density, 2 by scaledDensity, 4 by xdpi, and 3 and 5 by xdpi times a fixed
     * factor. Any other unit returns 0. At density 2.0, unit 1 with value 10 gives 20.0.
     */
    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        /**
         * 将给定的单位值转换为对应的像素值
         * applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics)
         */
        switch (unit) {
            case 0:
                return value;
            case 1:
                return metrics.density * value;
            case 2:
                return metrics.scaledDensity * value;
            case 3:
                return metrics.xdpi * value * 0.013888889f;
            case 4:
                return metrics.xdpi * value;
            case 5:
                return metrics.xdpi * value * 0.03937008f;
            default:
                return 0.0f;
        }
    }

    /**
     * Returns 0 for a null activity. Otherwise it subtracts the height of the decor view's visible
     * frame from heightPixels and logs the result: 1920 minus a frame 1848 high gives 72.
     */
    public static int getStateBar(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12474, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (activity == null) {
            return 0;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBar = displayMetrics.heightPixels - frame.height();
            SuningLog.i("yyj", "statusBar: " + statusBar);
            return statusBar;
        }
    }
}
