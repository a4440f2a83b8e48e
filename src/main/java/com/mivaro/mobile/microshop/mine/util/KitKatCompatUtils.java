package com.mivaro.mobile.microshop.mine.util;

import android.os.Build;

/**
 * Whether picked pictures come back as document Uris, as they do from Android 4.4 (KitKat).
 */
public class KitKatCompatUtils {

    public static boolean needsCompatibility() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
