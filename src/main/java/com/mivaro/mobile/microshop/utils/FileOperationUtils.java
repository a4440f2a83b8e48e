/*
 * File-system helpers that empty or remove folders, copy a file to another path and close streams
 * without throwing. deleteFolder and clearDirectory call each other: clearDirectory deletes files
 * and passes each subfolder to clearDirectory and then to deleteFolder, which clears it again and
 * removes the folder itself. copyFile uses deleteFile to drop an old target, copyStream to move
 * the bytes and closeQuietly to release both streams. Errors are logged rather than thrown, except
 * the IOException that copyStream declares.
 */
package com.mivaro.mobile.microshop.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作工具类 用来删除文件，删除文件夹
 *
 */
public class FileOperationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<File> fileList = new ArrayList<>();

    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param pPath 要删除的目录
     */
    public static void deleteFolder(final String pPath) {
        if (PatchProxy.proxy(new Object[]{pPath}, null, changeQuickRedirect, true, 11088, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The contents are cleared first because File.delete removes a directory only when it
            // is empty. Exceptions from either step are logged, not thrown.
            clearDirectory(pPath);
            String filePath = pPath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete();
        } catch (Exception e) {
            SuningLog.e("FileUtil", "-delFolder-删除文件夹操作出错");
            SuningLog.e("DownloadFileUtil", e);
        }
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param path 文件夹完整绝对路径
     */
    public static void clearDirectory(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 11089, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Missing paths and plain files are ignored; only the children of a directory are removed.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Child paths get exactly one separator whether or not path already ends in one, so
            // "a/" and "a" both give "a/x".
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            // A subfolder is cleared here and then passed to deleteFolder, which clears it again,
            // now empty, and deletes the folder itself.
            if (temp.isDirectory()) {
                clearDirectory(path + "/" + tempList[i]);
                deleteFolder(path + "/" + tempList[i]);
            }
        }
    }

    // 判断指定文件是否存在
    public static boolean fileExists(File f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{f}, null, changeQuickRedirect, true, 11126, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Null counts as not existing.
        if (f == null) {
            return false;
        }
        return f.exists();
    }

    /**
     * copyFile(复制文件)
     *
     */
    public static boolean copyFile(String src, String dest) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, dest}, null, changeQuickRedirect, true, 11129, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        File timeFile = new File(src);
        // A missing source returns false without touching dest.
        if (!timeFile.exists()) {
            return false;
        }
        File destFile = new File(dest);
        // Any existing target, whether a file or a whole directory tree, is deleted first, so the
        // output stream writes a fresh file.
        deleteFile(destFile);
        File parent = destFile.getParentFile();
        // Missing parent folders are created, and the method returns false if that fails.
        if (!parent.exists() && !parent.mkdirs()) {
            return false;
        }
        boolean result = false;
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(timeFile);
            output = new FileOutputStream(destFile);

            // Any Throwable from opening or copying is logged and leaves result false; a partly
            // written target is left in place.
            copyStream(input, output);
            result = true;
        } catch (Throwable t) {
            SuningLog.d(t.getMessage());
        } finally {
            // Both streams are closed whatever the outcome. copyStream's flush has already pushed
            // the buffered bytes into output before this close.
            closeQuietly(input);
            closeQuietly(output);
        }
        return result;
    }

    public static void closeQuietly(Closeable c) {
        if (PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 11130, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is ignored and failures on close are logged, so cleanup code can call this without
        // its own try block.
        if (c != null) {
            try {
                c.close();
            } catch (Throwable t) {
                SuningLog.d(t.getMessage());
            }
        }
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        if (PatchProxy.proxy(new Object[]{is, os}, null, changeQuickRedirect, true, 11131, new Class[]{InputStream.class, OutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unbuffered streams are wrapped. The wrappers are never closed here, so the caller still
        // owns and closes the original streams.
        if (!(is instanceof BufferedInputStream)) {
            is = new BufferedInputStream(is);
        }
        if (!(os instanceof BufferedOutputStream)) {
            os = new BufferedOutputStream(os);
        }
        // Copies up to 1024 bytes per read until read returns -1 at end of stream.
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        // The flush is required because the BufferedOutputStream wrapper may still hold the last
        // chunk, and a caller that closes only the underlying stream would lose it.
        os.flush();
    }

    /**
     * 删除文件，或递归删除目录及其下所有文件
     *
     */
    public static boolean deleteFile(File f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{f}, null, changeQuickRedirect, true, 11132, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Null or missing files return true, since there is nothing to delete.
        if (f != null && f.exists()) {
            if (f.isFile()) {
                return f.delete();
            }
            File[] files = f.listFiles();
            if (files != null) {
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    // Children are deleted first and their results ignored. If one fails, the
                    // folder stays non-empty and the final delete returns false.
                    deleteFile(files[i]);
                }
            }

            return f.delete();
        }
        return true;
    }

}
