// Stand-in for the UC WebView SDK's UCCore (not served). There is no UC kernel to load here: the stand-in
// WebView runs on Android's own WebView, so setup() gives a task that only reports its stages, and
// update() has no kernel to download.
package com.uc.webview.export.extension;

import android.content.Context;

import com.uc.webview.export.utility.SetupTask;

import java.util.concurrent.Callable;

public class UCCore {
    private static boolean printLog;
    private static String param;

    public static SetupTask setup(String key, Object value) {
        return new SetupTask().setup(key, value);
    }

    public static void setPrintLog(boolean enable) {
        printLog = enable;
    }


    /** Core parameters such as "swv=true" (use the system WebView): that is the only core here. */
    public static void setParam(String value) {
        param = value;
    }

    public static void update(Context context, String kernelUrl, Callable<Boolean> allowDownload) {
    }
}
