// Stand-in for the maker's device-tagging SDK "Odin" (not served). Its job for the app is a
// device id ("odin") kept on the device: init creates one if there is none, clearOdin drops it.
// The real SDK derives the id on its server; here it is a random id kept in preferences.
package com.mivaro.odin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class Odin {
    static final String PREFS = "odin_sdk";
    static final String KEY_ODIN = "odin";
    private static String env = "prd";

    /** The server environment (prd, pre, sit...) the SDK reports to. */
    public static void setEnv(String environment) {
        if (!TextUtils.isEmpty(environment)) {
            env = environment;
        }
    }

    public static synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(prefs.getString(KEY_ODIN, null))) {
            prefs.edit().putString(KEY_ODIN, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static synchronized void clearOdin(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_ODIN).apply();
    }
}
