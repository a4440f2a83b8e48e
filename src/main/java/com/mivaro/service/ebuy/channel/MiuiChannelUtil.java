/*
 * Two static device helpers: one checks the build manufacturer against a fixed name, and the other
 * asks the platform, by reflection, for a channel path.
 */
package com.mivaro.service.ebuy.channel;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class MiuiChannelUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isXiaomi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19600, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // equalsIgnoreCase returns false for a null manufacturer, so that case yields false.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    public static String getChannelPath(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 19602, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // If the class or method is absent, or the call throws or returns a non-String, the
        // exception is logged and an empty string is returned. A null result is passed through
        // unchanged.
        try {
            return (String) Class.forName("miui.os.MiuiInit").getMethod("getMiuiChannelPath", new Class[]{String.class}).invoke(null, new Object[]{str});
        } catch (Exception e) {
            SuningLog.e("getChannelPath", e);
            return "";
        }
    }
}
