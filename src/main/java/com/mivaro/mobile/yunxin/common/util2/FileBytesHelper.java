package com.mivaro.mobile.yunxin.common.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files into bytes for uploads (MultipartEntity).
 */
public class FileBytesHelper {

    /** The whole file; an empty array when it cannot be read. */
    public static byte[] readBytes(String path) {
        if (path == null) {
            return new byte[0];
        }
        File file = new File(path);
        if (!file.isFile()) {
            return new byte[0];
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /**
     * The image scaled down (by a power of two) to fit width x height, as JPEG; a file that is not a
     * decodable image, or a size of 0, gives the file's own bytes.
     */
    public static byte[] readScaledBytes(int width, int height, String path) {
        if (path == null || width <= 0 || height <= 0) {
            return readBytes(path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return readBytes(path);
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return readBytes(path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
