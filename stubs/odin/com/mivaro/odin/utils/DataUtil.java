// Stand-in for the device-tagging SDK's DataUtil (not served): reads the id Odin.init keeps.
package com.mivaro.odin.utils;

import android.content.Context;

public class DataUtil {
    /** The device id, or "" before Odin.init has run (or after clearOdin). */
    public static String getLocalOdin(Context context) {
        return context.getSharedPreferences("odin_sdk", Context.MODE_PRIVATE).getString("odin", "");
    }
}
