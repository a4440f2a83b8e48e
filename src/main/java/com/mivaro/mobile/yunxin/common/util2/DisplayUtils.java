/*
 * Converts between density-independent pixels and device pixels using the display density from a
 * Context's resources, and reads the default display's width in pixels. Both conversions round to
 * nearest by adding 0.5 before the int cast.
 */
package com.mivaro.mobile.yunxin.common.util2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DisplayUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dpToPx(Context context, float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 15670, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // A null context yields 0 rather than throwing, as does any failure while reading
        // resources.
        if (context == null)
            return 0;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float density = dm.density; // density为dpi/常规，160dpi的density是1， 320dpi的density是2
            // E.g. 3 dp at density 1.5 is 4.5; adding 0.5 gives 5.0, which truncates to 5.
            return (int) (dp * density + 0.5f);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int pxToDp(Context context, float px) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(px)}, null, changeQuickRedirect, true, 15672, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Unlike dpToPx there is no guard here, so context must be non-null; e.g. 45 px at density
        // 3 is 15, plus 0.5 truncates back to 15.
        float density = context.getResources().getDisplayMetrics().density; // density为dpi/常规，160dpi的density是1， 320dpi的density是2
        return (int) (px / density + 0.5f);
    }

    public static int getScreenWidth(WindowManager windowManager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{windowManager}, null, changeQuickRedirect, true, 15675, new Class[]{WindowManager.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        try {
            DisplayMetrics dm = new DisplayMetrics();
            // getMetrics fills dm from the default display; a null windowManager throws inside the
            // try and yields 0.
            windowManager.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        } catch (Exception e) {
            return 0;
        }
    }
}
