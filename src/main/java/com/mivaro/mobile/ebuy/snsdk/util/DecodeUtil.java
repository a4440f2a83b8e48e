package com.mivaro.mobile.ebuy.snsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding of WebP images on old platforms, where the plain decoder loses the alpha channel.
 */
public final class DecodeUtil {

    private static boolean sStrictDecode;

    private DecodeUtil() {
    }

    public static boolean isStrictDecodeEnabled() {
        return sStrictDecode;
    }

    /** Decodes WebP data into an ARGB_8888 bitmap; null when the data does not decode. */
    public static Bitmap decodeWebp(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** Reads the stream to its end; the stream is not closed. */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
