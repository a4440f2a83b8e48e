/*
 * Converts between dp and pixels using the display density of the given Context, rounding half up
 * for non-negative values.
 */
package com.mivaro.mobile.smallshop.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * dp单位转换
 */

public class DxUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dip2px(Context context, float f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, 12437, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Adding 0.5 before the int cast rounds to nearest: 1.5dp at density 3 gives 4.5 + 0.5 =
        // 5px. For negative input the cast truncates toward zero, so rounding is not symmetric.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5);
    }

    public static int px2dip(Context context, float f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, 12438, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Inverse of dip2px: 5px at density 3 gives 1.667 + 0.5 = 2.167, cast to 2dp.
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5);
    }
}
