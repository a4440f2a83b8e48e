package com.mivaro.mobile.microshop.base.version.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache directories on external storage (available from Android 2.2), falling back to the
 * internal cache when no external storage is mounted.
 */
public class ExternalOverFroyoUtils {

    /** The folder uniqueName in the app's external cache, or in its internal cache. */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }
}
