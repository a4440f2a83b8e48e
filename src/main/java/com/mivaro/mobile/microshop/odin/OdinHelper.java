/*
 * Gives the app static access to the Odin library's stored value, passing the application instance
 * so callers need no Context, and each method first lets a loaded Robust patch replace its body.
 */
package com.mivaro.mobile.microshop.odin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.odin.Odin;
import com.mivaro.odin.utils.DataUtil;

public class OdinHelper {
    public static ChangeQuickRedirect patchRedirect;
    private static boolean inited = false;

    public static void clearOdin() {
        // If a Robust patch redirects this method, PatchProxy reports isSupported and the body is
        // skipped; every method below opens with the same check.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Odin.clearOdin(SuningApplication.getInstance());
    }

    public static String getLocalOdin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9721, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return DataUtil.getLocalOdin(SuningApplication.getInstance());
    }
}
