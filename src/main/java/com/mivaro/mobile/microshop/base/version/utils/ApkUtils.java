/*
 * Static helpers used around app updates. Two methods check whether this app or a given activity
 * is at the top of the running task list, one opens an APK file in the system installer, and the
 * rest look up the installed version code and name. The version lookups all go through
 * getPackageInfo2 and return -1 or "-1" when the package name is null or empty or the package is
 * not found. Each method first lets PatchProxy supply a patched result, passing null as the
 * receiver and true as the static flag.
 */
package com.mivaro.mobile.microshop.base.version.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.util.List;

public class ApkUtils {

    public static ChangeQuickRedirect redirect;


    /**
     * 通过栈顶任务的包名判断当前应用是否处于前台
     */
    public static boolean isAppInForeground(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, redirect, true, 7540, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested; an empty list makes the method return false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            SuningLog.i(context, "top Activity package = " + tasksInfo.get(0).topActivity.getPackageName());
            //判断该应用是否处于前台
            if (context.getPackageName().equals(tasksInfo.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTopActivity(Activity context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, redirect, true, 7541, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
        if (list.size() > 0) {
            ComponentName componentName = list.get(0).topActivity;
            // Compared with the runtime class name of the given activity, so a subclass counts
            // only under its own name.
            String topActivity = componentName.getClassName();
            SuningLog.i(context, "top Activity name = " + topActivity);
            // An activity embedded in a parent activity is not itself the top component, so the
            // parent's class name is accepted as a match too.
            Activity parent = context.getParent();
            if (context.getClass().getName().equals(topActivity)
                    || (parent != null && parent.getClass().getName().equals(topActivity))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 安装APK
     */
    public static void installApk(Context context, File file) {
        if (PatchProxy.proxy(new Object[]{context, file}, null, redirect, true, 7542, new Class[]{Context.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the context may not be an Activity, for example the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK MIME type routes the intent to the package installer, and the URI points at the
        // file's path as given.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static int getAppVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, redirect, true, 7551, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getVersionCodeByPackage(context, context.getPackageName());
    }

    public static int getVersionCodeByPackage(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, redirect, true, 7552, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null or empty package name short-circuits to -1 without querying PackageManager.
        if (packageName != null && !"".equals(packageName)) {
            PackageInfo pi = getPackageInfo2(context, packageName);
            if (pi != null) {
                return pi.versionCode;
            }
            // -1 also results when getPackageInfo2 finds no such package.
            return -1;
        }
        return -1;
    }

    public static String getAppVersionName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, redirect, true, 7553, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getVersionNameByPackage(context, context.getPackageName());
    }

    public static String getVersionNameByPackage(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, redirect, true, 7554, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (packageName != null && !"".equals(packageName)) {
            PackageInfo pi = getPackageInfo2(context, packageName);
            if (pi != null) {
                return pi.versionName;
            }
            // The string "-1" is the failure value here, mirroring the integer -1 of
            // getVersionCodeByPackage.
            return "-1";
        }
        return "-1";
    }

    public static PackageInfo getPackageInfo2(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, redirect, true, 7555, new Class[]{Context.class, String.class}, PackageInfo.class);
        if (result.isSupported) {
            return (PackageInfo) result.result;
        }
        PackageInfo pInfo = null;
        try {
            // Flags 0 requests only the basic fields, which include versionCode and versionName; a
            // missing package is logged and null is returned.
            pInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e("APKUtils", e);
        }
        return pInfo;
    }
}
