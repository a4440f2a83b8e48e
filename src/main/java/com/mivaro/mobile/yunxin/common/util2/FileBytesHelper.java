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

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return fileExists(path);
    }

    /** The last segment of a path or address, without its query ("" for none). */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        String p = query >= 0 ? path.substring(0, query) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public static String getImageName(String path) {
        return getFileName(path);
    }

    /** The file behind a picked picture: a file address's path, or a content address's data column. */
    public static String getFilePath(android.net.Uri uri, android.app.Activity activity) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (android.database.Cursor c = activity.getContentResolver().query(uri,
                new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** How far the photo must turn to stand upright, from its EXIF orientation (0 when unknown). */
    public static int getRotationDegree(String path) {
        try {
            switch (new android.media.ExifInterface(path).getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION,
                    android.media.ExifInterface.ORIENTATION_NORMAL)) {
                case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static int readRotationDegree(String path) {
        return getRotationDegree(path);
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap shrunk, keeping its shape, to fit width x height; a smaller one is kept as it is. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0 || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** A frame of a video file (its thumbnail), or null. */
    public static Bitmap decodeBitmap(String videoPath) {
        return android.media.ThumbnailUtils.createVideoThumbnail(videoPath, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** Writes the bitmap to the path, as PNG when the path ends in ".png", else JPEG. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // nothing written: the caller finds no thumbnail
        }
    }

    /** Whether pictures are scaled down before they are sent (off when the original is chosen). */
    private static boolean compressEnabled = true;

    public static void setCompressEnabled(boolean enabled) {
        compressEnabled = enabled;
    }
}
