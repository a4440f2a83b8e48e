// Stand-in for Weex (com.taobao.weex.utils.WXLogUtils, not served): logs under the tag "weex".
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    private static final String TAG = "weex";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void eTag(String tag, Throwable e) {
        Log.e(tag, "", e);
    }
}
