/*
 * Static helpers that read facts about the running app through ActivityManager and PackageManager.
 * Each method first checks the PatchProxy hook and returns a patched result if one is installed.
 * Otherwise it reads the system data and falls back to "" (or false) instead of throwing.
 * getPackageInfo4 is the shared package lookup used by the app name, version name and version code
 * methods.
 */
package com.mivaro.statistics.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.tools.StatisticsLog;

import java.util.List;

/**
 * 
 * 应用信息读取工具类
 */
public final class AppInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Finds this process by its pid in the running-process list. Importance 100 (foreground) and
     * 200 (visible) count as not in the background, and any other importance counts as background.
     * The method returns false when the list is null or this pid is not found.
     */
    public static boolean isBackground(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20988, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // "activity" is the string value of Context.ACTIVITY_SERVICE.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == pid) {
                StatisticsLog.debugLog("\u540e\u53f0\u5224\u65adappProcess.importance=" + appProcess.importance);
                if (appProcess.importance == 200 || appProcess.importance == 100) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the application label as text. Any exception, including a failed package lookup,
     * yields "".
     */
    public static String getAppName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20989, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This default is reached only through the catch branch.
        String appName = "";
        try {
            return getPackageInfo4(context).applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return appName;
        }
    }

    public static String getChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20990, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Declared as Object because metaData.get returns values of any type; a numeric channel is
        // turned into text with toString.
        Object channelObj = "";
        try {
            // GET_META_DATA is needed for metaData to be filled. A
            // null metaData throws and leaves "". A missing key gives null, which is also returned
            // as "".
            channelObj = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("Suning_MobAd_CHANNEL");
        } catch (Exception e) {
        }
        return channelObj == null ? "" : channelObj.toString();
    }

    /**
     * Any exception yields "". If the package declares no version name, versionName is null and
     * that null is returned.
     */
    public static String getVersionName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20991, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String versionName = "";
        try {
            return getPackageInfo4(context).versionName;
        } catch (Exception e) {
            return versionName;
        }
    }

    /**
     * The integer versionCode is turned into text, so 42 becomes "42". A lookup failure yields "".
     */
    public static String getVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20992, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String versionCode = "";
        try {
            return String.valueOf(getPackageInfo4(context).versionCode);
        } catch (Exception e) {
            return versionCode;
        }
    }

    /**
     * Flags 0 fill only the basic PackageInfo fields. NameNotFoundException is left to each
     * caller, and every caller catches it.
     */
    private static PackageInfo getPackageInfo4(Context context) throws PackageManager.NameNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20993, new Class[]{Context.class}, PackageInfo.class);
        if (result.isSupported) {
            return (PackageInfo) result.result;
        }
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
