/*
 * Static shortcuts that read the service and client keys from the shared ChatConfig instance,
 * creating it from the given context on first use. The service key is null until
 * ChatConfig.setServiceKey runs, while the client key follows the environment applied at creation;
 * isMockEnabled is a constant false.
 */
package com.mivaro.mobile.yunxin.common.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConfigUtils {

    public static ChangeQuickRedirect changeRedirect;

    public static String getServiceKey(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeRedirect, true, 14280, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ChatConfig.getInstance(context).getServiceKey();
    }

    public static String getClientKey(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeRedirect, true, 14281, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ChatConfig.getInstance(context).getClientKey();
    }

    public static boolean isMockEnabled() {
        return false;
    }
}
