/*
 * Converts density-independent pixels to whole screen pixels using the display density of the
 * given Context.
 */
package com.mivaro.mobile.ebuy.barcode.helper;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DensityUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static int dp2px(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, quickRedirect, true, 3445, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive input to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * density + 0.5f);
    }

}
