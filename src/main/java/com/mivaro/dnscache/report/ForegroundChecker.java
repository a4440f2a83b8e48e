/*
 * Asks ActivityManager for the running processes and reads the importance of the one named after
 * the app's package, to tell foreground or visible apart from other states.
 */
package com.mivaro.dnscache.report;

import android.app.ActivityManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public final class ForegroundChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    // Returns true when the app's process is neither foreground (100) nor visible (200).
    public static boolean isAppInForeground(Context context) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 403, new Class[]{Context.class}, Boolean.TYPE);
        if (patch.isSupported) {
            return ((Boolean) patch.result).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            // Only a process whose name equals the package name counts, and the first match
            // decides. A null list or no match gives false.
            List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName)) {
                    DnsUtils.logDebug(DnsUtils.TAG, "后台判断appProcess.importance=" + appProcess.importance);
                    // 100 and 200 are the ActivityManager foreground and visible levels; a level
                    // such as 300 or 400 returns true.
                    return (appProcess.importance == 200 || appProcess.importance == 100) ? false : true;
                }
            }
            return false;
        }
    }
}
