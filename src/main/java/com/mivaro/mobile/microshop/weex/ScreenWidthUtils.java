/*
 * Returns the pixel width of an activity's default display, or 0 when the activity, its window
 * manager or its display is null.
 */
package com.mivaro.mobile.microshop.weex;

import android.app.Activity;
import android.graphics.Point;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScreenWidthUtils {

    public static ChangeQuickRedirect patchRedirect;

    public static int getScreenWidth(Activity activity) {
        // When a patch bound to patchRedirect reports the call as supported, its boxed result is
        // returned and the body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 11716,
                new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int width = 0;
        if (activity != null && activity.getWindowManager() != null && activity.getWindowManager().getDefaultDisplay() != null) {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            width = point.x;
        }
        return width;
    }

}
