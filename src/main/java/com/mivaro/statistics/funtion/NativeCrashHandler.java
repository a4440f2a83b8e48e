/*
 * Bridges to a native library that catches native crashes. Registration makes sure a per-app
 * directory exists under the files dir, finds the helper library's path through the app class
 * loader, and passes both to the native side. makeCrashReport joins local time, the Base64 crash
 * log and Base64 stacks of all threads with '|' and stores the session data built from that line
 * under "crash_data".
 */
package com.mivaro.statistics.funtion;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

import dalvik.system.PathClassLoader;

import java.io.File;

public class NativeCrashHandler {
    Context context;
    public static final String ANDROIDM_SO_NAME = "CloudytraceAndroidM";
    public static final String CLOUDYTRACE_SO_NAME = "CloudytraceNativeCrash";

    private native boolean nRegisterForNativeCrash(String dir, String filePath);

    private native void nUnregisterForNativeCrash();

    public boolean makeCrashReport(String crachLog) {
        StatisticsLog.debugLog("makeCrashReport1----" + crachLog);
        StringBuffer buffer = new StringBuffer();
        String stacks = StatisticsUtils.getAllThreadStacks();
        buffer.append(StatisticsUtils.getFormattedLocalTime()).append('|')
                .append(StatisticsUtils.encodeBase64(crachLog)).append('|').append(StatisticsUtils.encodeBase64(stacks));
        String sessionString = StatisticsService.getInstance().buildCrashData(buffer.toString());
        StatisticsLog.debugLog("makeCrashReport1:" + sessionString);
        StatisticsService.getInstance().getStorage().put("crash_data", sessionString);
        return true;
    }


    public void registerForNativeCrash(Context context) {
        this.context = context;
        String nativePath = getNativeDirectoryName(context);
        File this_=new File(nativePath);
        // Stops only when the directory is absent and mkdirs fails; an existing directory passes
        // straight through.
        if (!this_.exists() && this_.mkdirs() == false) {
            StatisticsLog.logFailure("Native crash registerForNativeCrash File DIRECTORY can create!");
            return;
        }

        // Assumes the app class loader is a PathClassLoader; any other loader makes this cast
        // throw.
        PathClassLoader classLoader = (PathClassLoader) context.getClassLoader();
        String androidMSoPath = classLoader.findLibrary(ANDROIDM_SO_NAME);

        // Below API 23 a missing helper library is only logged, and registration continues with a
        // null path; from API 23 on it throws.
        if (TextUtils.isEmpty(androidMSoPath)) {
            StatisticsLog.logFailure("Native crash registerForNativeCrash CloudytraceAndroidM can't Find!");
            if (Build.VERSION.SDK_INT >= 23) {
                throw new RuntimeException("Could not register for native crash CloudytraceAndroidM.so not found on Android6.0+!");
            }
        }

        // A false result from the native side aborts with an exception instead of returning
        // quietly.
        if (!nRegisterForNativeCrash(nativePath, androidMSoPath)) {
            throw new RuntimeException("Could not register for native crash as nativeCrashHandler_onLoad was not called in JNI context");
        }
    }

    public void unregisterForNativeCrash() {
        context = null;
        nUnregisterForNativeCrash();
    }

    public static final String NATIVE_DIRECTORY_NAME = "native_cloudytrace";
    public static String getNativeDirectoryName(Context context) {
        return context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + NATIVE_DIRECTORY_NAME;
    }
}
