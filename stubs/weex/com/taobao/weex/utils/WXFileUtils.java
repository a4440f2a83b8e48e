// Stand-in for Weex (com.taobao.weex.utils.WXFileUtils, not served): reads a bundle from the app's assets.
package com.taobao.weex.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WXFileUtils {

    /** The asset's text (UTF-8), or "" when the path is empty or the asset cannot be read. */
    public static String loadAsset(String path, Context context) {
        if (TextUtils.isEmpty(path) || context == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            WXLogUtils.e("loadAsset " + path + ": " + e);
            return "";
        }
    }
}
