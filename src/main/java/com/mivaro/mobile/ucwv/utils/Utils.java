package com.mivaro.mobile.ucwv.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Helpers for pictures taken or picked for a page: where they are kept, and their JPEG bytes.
 */
public class Utils {

    /** The app's picture folder (external files when available, else internal), created if needed. */
    public static File getImageFilePath(Context context) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static byte[] bitmap2byteArr(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
