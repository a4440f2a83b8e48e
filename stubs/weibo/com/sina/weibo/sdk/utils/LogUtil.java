// Stand-in for the Weibo SDK 3.x LogUtil (not served): error lines go to the Android log.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
