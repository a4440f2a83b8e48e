/*
 * Measures and clears the app's cache. The internal cache directory is always included; when
 * external storage reports "mounted", the external cache directory, a fixed share-cache folder and
 * the image cache path from FilesUtils are added. getTotalCacheSize sums sizes with getFileSize
 * and formats them with formatFileSize, while clearCache walks the same four locations with
 * deleteRecursively. Both methods read the storage state on each call, so a change in mount state
 * between calls changes which locations count.
 */
package com.mivaro.mobile.microshop.utils;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    /**
     * Built once at class load from the external storage root, and only read when the storage
     * state is "mounted".
     */
    private static final String cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/suning.ebuy/pin/share/.cache/";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getTotalCacheSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11079, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The internal cache counts whatever the state of external storage.
        long cacheSize = getFileSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals("mounted")) {
            cacheSize += (((getFileSize(new File(cacheDirPath)) + getFileSize(context.getExternalCacheDir())) + getFileSize(new File(FilesUtils.IMG_CACHE_PATH))));
        }
        return formatFileSize((double) cacheSize);
    }

    public static void clearCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11080, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only files are removed, because deleteRecursively never deletes a directory. The folder
        // structure survives, and emptied folders add nothing to the next size total.
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals("mounted")) {
            deleteRecursively(context.getExternalCacheDir());
            deleteRecursively(new File(cacheDirPath));
            deleteRecursively(new File(FilesUtils.IMG_CACHE_PATH));
        }
    }

    /**
     * Works depth-first: it recurses into each child of a directory and deletes plain files that
     * exist. Null input and directories whose listing returns null are skipped.
     */
    private static void deleteRecursively(File fileOrDirectory) {
        if (PatchProxy.proxy(new Object[]{fileOrDirectory}, null, changeQuickRedirect, true, 11081, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fileOrDirectory == null) {
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files == null) {
                return;
            }
            int length = files.length;
            for (int i = 0; i < length; i++) {
                deleteRecursively(files[i]);
            }
        } else if (fileOrDirectory.exists()) {
            fileOrDirectory.delete();
        }
    }

    /**
     * Sums file lengths under dir recursively. If dir is null or listFiles returns null, the
     * for-each throws, and the catch logs it and returns the total so far, so a missing folder
     * counts as 0. A nested call catches its own failure, so an unreadable subfolder adds 0 and
     * its parent's scan goes on.
     */
    public static long getFileSize(File dir) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 11083, new Class[]{File.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        long size = 0;
        try {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    size += getFileSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Anything under 1 MB shows as "0M". With ROUND_HALF_UP, 1,572,864 bytes gives "1.50M"
     * and 1,610,612,736 bytes gives "1.50GB".
     */
    public static String formatFileSize(double fileSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(fileSize)}, null, changeQuickRedirect, true, 11084, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each unit step divides by 1024. Anything below 1 MB returns "0M", whether it is bytes or
        // KB.
        double kByte = fileSize / 1024.0;
        if (kByte < 1.0) {
            return "0M";
        }
        double mByte = kByte / 1024.0;
        if (mByte < 1.0) {
            return "0M";
        }
        double gByte = mByte / 1024.0;
        if (gByte < 1.0) {
            // Going through Double.toString makes the BigDecimal hold the double's shortest
            // decimal text. Rounding then works on that text, so an mByte of 1.005 shows as
            // "1.01M".
            BigDecimal result3 = new BigDecimal(Double.toString(mByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        double teraBytes = gByte / 1024.0;
        if (teraBytes < 1.0) {
            BigDecimal result2 = new BigDecimal(Double.toString(gByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // From 1024 GB upward, the value is shown in TB with two decimals.
        BigDecimal result1 = new BigDecimal(teraBytes);
        return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
