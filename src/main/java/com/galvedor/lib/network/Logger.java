/*
 * Thin wrappers that send this package's messages to android.util.Log, one method per level, with
 * each method mapped onto the matching Log call.
 */
package com.galvedor.lib.network;

import android.util.Log;

import com.galvedor.lib.GalveDorManager;

/**
 * Every level is silent unless GalveDorManager.isLogDebug() is true. Output tags take the form
 * "GalveDor:[tag]".
 */
public class Logger {
    public static void debug(String tag, String msg) {
        if (GalveDorManager.isLogDebug()) {
            Log.d("GalveDor:[" + tag + "]", msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (GalveDorManager.isLogDebug()) {
            Log.w("GalveDor:[" + tag + "]", msg);
        }
    }

    public static void info(String tag, String msg) {
        if (GalveDorManager.isLogDebug()) {
            Log.i("GalveDor:[" + tag + "]", msg);
        }
    }

    public static void error(String tag, String msg) {
        if (GalveDorManager.isLogDebug()) {
            Log.e("GalveDor:[" + tag + "]", msg);
        }
    }

    /**
     * Logs at error level, exactly like error, and takes no Throwable.
     */
    public static void exception(String tag, String msg) {
        if (GalveDorManager.isLogDebug()) {
            Log.e("GalveDor:[" + tag + "]", msg);
        }
    }
}
