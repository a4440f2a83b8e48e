/*
 * Helpers for loading plugins. They read package metadata, icon and label from an APK file that is
 * not installed, map a plugin class to the intent action of its hosting proxy activity, copy a
 * stream to a file, and check which activity is on top. getProxyViewAction loads or takes the
 * class, classifies it with getActivityType, then converts the type to an action. All methods are
 * static and keep no state.
 */
package com.mivaro.dl.ebuy.dynamicload.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.mivaro.dl.ebuy.dynamicload.SuningDLBaseActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxyActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class DLUtils {
    private static final String TAG = "DLUtils";

    /**
     * Parses an APK on disk without installing it, with its activity entries included. Returns
     * null when parsing fails or throws, and the icon and label helpers treat null as an
     * unreadable APK.
     */
    public static PackageInfo getPackageInfo(Context context, String apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pm.getPackageArchiveInfo(apkFile,
                    PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            SuningLog.d(TAG, e.getMessage());
        }
        return pkgInfo;
    }

    public static Drawable getAppIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = getPackageInfo(context, apkPath);
        if (info == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // Archive-parsed metadata is not tied to its file, so both paths point at the APK before
        // PackageManager reads the icon from its resources.
        if (Build.VERSION.SDK_INT >= 8) {
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
        }
        return pm.getApplicationIcon(appInfo);
    }

    public static CharSequence getAppLabel(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = getPackageInfo(context, apkPath);
        if (info == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // Same path setup as in getAppIcon, so the label resource resolves against the APK file.
        if (Build.VERSION.SDK_INT >= 8) {
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
        }
        return pm.getApplicationLabel(appInfo);
    }

    /**
     * Yields null when the class cannot be loaded or is unsupported. For example, a class
     * extending SuningDLBaseActivity gives type 1 and therefore the plain activity action.
     */
    public static String getProxyViewAction(String className, ClassLoader cl) {
        return getProxyViewActionByActivityType(getActivityType(className, cl));
    }

    public static String getProxyViewAction(Class<?> c) {
        return getProxyViewActionByActivityType(getActivityType(c));
    }

    /**
     * Type -1 or any unknown value yields null plus an error log, so callers must handle a null
     * action.
     */
    private static String getProxyViewActionByActivityType(int type) {
        String action = null;
        switch (type) {
        case 1:
            action = "com.ryg.dynamicload.proxy.activity.VIEW";
            break;
        case 2:
            action = "com.ryg.dynamicload.proxy.fragmentactivity.VIEW";
            break;
        default:
            action = null;
            break;
        }
        if (action == null) {
            SuningLog.e(TAG, "unsupported activityType:" + type);
        }
        return action;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static int getActivityType(String className, ClassLoader cl) {
        int type = -1;
        try {
            // Loads without running static initializers; a name the loader cannot find becomes -1.
            type = getActivityType((Class) Class.forName(className, false, cl));
        } catch (ClassNotFoundException e) {
            SuningLog.d(TAG, e.getMessage());
            type = -1;
        }
        return type;
    }

    // Returns 1 for subclasses of SuningDLBaseActivity, otherwise -1.
    @SuppressWarnings("unchecked")
    private static int getActivityType(Class<?> c) {
        // asSubclass throws ClassCastException for classes outside SuningDLBaseActivity; it is
        // swallowed and -1 is returned.
        int type = -1;
        try {
            Class<SuningDLBaseActivity> clazz = (Class<SuningDLBaseActivity>) c
                    .asSubclass(SuningDLBaseActivity.class);
            if (clazz != null) {
                type = 1;
                return type;
            }
        } catch (ClassCastException e) {
        }
        return -1;
    }

    public static void showDialog(Activity act, String title, String msg) {
        new AlertDialog.Builder(act).setTitle(title)
                .setMessage(msg).setPositiveButton("\u7ead\ue1bc\u757e", null).show();
    }

    /**
     * Creates or truncates target and fills it in 4096-byte chunks; an empty stream leaves an
     * empty file. The caller's input stream is closed here too.
     */
    public static void copy(InputStream is, File target) throws IOException {
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(target), 4096);
            byte[] buffer = new byte[4096];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Compares the top activity's fully qualified class name in the newest task with cmdName, and
     * returns false when no task info comes back.
     */
    public static boolean isTopActivy(String cmdName, Context context) {
        String topActivyCls = null;
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                .getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            topActivyCls = (runningTaskInfos.get(0).topActivity)
                    .getClassName();
        }
        if (topActivyCls == null) {
            return false;
        } else {
            return topActivyCls.equals(cmdName);
        }
    }
    
    /**
     * True when the proxy activity is on top, meaning a plugin screen is showing.
     */
    public static boolean isPluginShowing(Context context) {
        return isTopActivy(SuningDLProxyActivity.class.getName(), context);
    }
}
