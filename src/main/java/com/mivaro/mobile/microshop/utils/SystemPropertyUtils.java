/*
 * Reads Android system properties by reflection, and uses that to tell whether the device's
 * primary CPU ABI is x86.
 */
package com.mivaro.mobile.microshop.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Method;

public class SystemPropertyUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否是x86芯片的手机
     */
    public static boolean isX86Device() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11073, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // contains matches both "x86" and "x86_64"; "arm" is the fallback if reflection fails.
        return getSystemProperty("ro.product.cpu.abi", "arm").contains("x86");
    }

    private static String getSystemProperty(String key, String defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defValue}, null, changeQuickRedirect, true, 11075, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String value = defValue;
        try {
            // SystemProperties is not public API, so it is looked up by name; any failure is
            // logged and value keeps defValue.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", new Class[]{String.class, String.class});
            // get is static, so the receiver argument is ignored. The default passed to the
            // platform call is "", so defValue comes back only when an exception occurs.
            value = (String) get.invoke(c, new Object[]{key, ""});
        } catch (Exception e) {
            SuningLog.d("getSystemProperty", "key = " + key + ", error = " + e.getMessage());
        }
        SuningLog.d("getSystemProperty", key + " = " + value);
        return value;
    }
}
