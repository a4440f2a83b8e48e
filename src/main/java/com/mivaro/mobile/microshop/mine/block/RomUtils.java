package com.mivaro.mobile.microshop.mine.block;

import android.os.Build;

/**
 * Whether the system hands files to other apps (the camera, the crop screen) only through a
 * FileProvider content Uri, as it does from Android 7.
 */
public class RomUtils {

    public static boolean needsCompatibility() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
