package com.mivaro.mobile.yunxin.common.util.file;

import android.graphics.Bitmap;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a picture the user saves from the image viewer: a shown bitmap as a JPEG file, or a
 * local image file copied as it is. Failures are logged; the caller checks the file afterwards.
 */
public class ImageFileSaver {

    public static void saveBitmap(Bitmap bitmap, String directory, String fileName) {
        File dir = new File(directory);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            SuningLog.e("ImageFileSaver", "saveBitmap: " + e);
        }
    }

    public static void copyImage(String sourcePath, String targetPath) {
        File target = new File(targetPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            SuningLog.e("ImageFileSaver", "copyImage: " + e);
        }
    }
}
