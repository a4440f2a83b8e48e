/*
 * Provides static file helpers: recursive deletion, extraction of a zip archive into a directory,
 * and an MD5 checksum of a file turned into lowercase hex by bytesToHex. Each public method first
 * asks PatchProxy.proxy whether patchRedirect takes the call. If isSupported is set, the method
 * returns that redirected result and skips its own body. unzip and getFileMd5 log failures and
 * their elapsed seconds, and they report failure through the return value rather than by throwing.
 */
package com.mivaro.mobile.vfast.fileutil;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    /**
     * Redirect passed to every PatchProxy.proxy call in this class, with each method passing its
     * own distinct integer beside it.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static List<File> fileList = new ArrayList();


    /**
     * Deletes depth first, removing a directory's children before the directory itself, because
     * delete on a non-empty directory fails. The boolean results of delete are ignored, so a file
     * that cannot be removed stays in place without any error.
     */
    public static void deleteRecursively(File file) {
        if (PatchProxy.proxy(new Object[] { file }, null, patchRedirect, true, 13284, new Class[] { File.class }, Void.TYPE).isSupported) {
            return;
        }
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            // listFiles gives null when the directory cannot be listed; in that case only the
            // final delete of the directory itself is attempted.
            if (files != null) {
                int length = files.length;
                for (int i = 0; i < length; ) {
                    deleteRecursively(files[i]);
                    i++;
                }

            }
        }
        file.delete();
    }


    /**
     * Returns false for an empty archive name or output directory and on any IOException, and true
     * otherwise. Entries written before a failure stay on disk.
     */
    public static boolean unzip(String zipFileName, String outputDirectory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { zipFileName, outputDirectory }, null, patchRedirect, true, 13313, new Class[] { String.class, String.class }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(zipFileName) || TextUtils.isEmpty(outputDirectory)) {
            return false;
        }
        boolean ret = true;
        ZipInputStream zipIn = null;
        FileInputStream fileIn = null;
        FileOutputStream fileOut = null;
        try {
            File outFileDir = new File(outputDirectory);


            if (!outFileDir.exists()) {
                outFileDir.mkdirs();
            }
            fileIn = new FileInputStream(zipFileName);
            zipIn = new ZipInputStream(fileIn);

            int len = 0;
            byte buf[] = new byte[1024];
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                String entityFileName = entry.getName();
                if (entry.isDirectory()) {
                    // Directory entry names end in a separator, so "img/" becomes "img" before
                    // mkdirs.
                    entityFileName = entityFileName.substring(0, entityFileName.length() - 1);
                    new File(outputDirectory + File.separator + entityFileName).mkdirs();
                    continue;
                }
                // Canonical paths resolve ".." segments, so an entry such as "../x" fails the
                // prefix test below. The separator appended there keeps a sibling directory like
                // "out2" from matching "out".
                File file = new File(outputDirectory + File.separator + entityFileName);
                // skip entries whose path would leave the output directory
                if (!file.getCanonicalPath().startsWith(outFileDir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                // Parent directories are created here because a file entry can arrive before, or
                // without, the entry for its directory.
                file.getParentFile().mkdirs();
                file.createNewFile();


                fileOut = new FileOutputStream(file);
                // read returns -1 at the end of the current entry rather than the end of the
                // archive, so this loop copies exactly one entry.
                while ((len = zipIn.read(buf)) != -1) {
                    fileOut.write(buf, 0, len);
                    fileOut.flush();
                }
                fileOut.close();
            }
        } catch (FileNotFoundException ex) {
            SuningLog.e("UNZIP FILE FAIL", ex);
            ret = false;
        } catch (IOException e) {
            SuningLog.e("UNZIP FILE FAIL", e);
            ret = false;
        } finally {
            try {
                if (fileIn != null) {
                    fileIn.close();
                }
                if (zipIn != null) {
                    zipIn.close();
                }
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException e) {
                SuningLog.e("UNZIP FILE FAIL", e);
            }
        }
        long end = System.currentTimeMillis();
        // Milliseconds are divided by 1000f, so 1500 ms is logged as "1.5s".
        SuningLog.i("total unzip time:", (end - start) / 1000f + "s by" + zipFileName);

        return ret;

    }


    /**
     * Returns null when the path is not a regular file or when any exception occurs while hashing.
     * Otherwise it returns the 16-byte MD5 as 32 hex characters.
     */
    public static String getFileMd5(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { file }, null, patchRedirect, true, 13314, new Class[] { File.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        long start = System.currentTimeMillis();
        if (!file.isFile()) {
            return null;
        }

        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is read in 1024-byte chunks, so memory use does not grow with file size.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            SuningLog.e("GET FILE MD5 FAIL", e);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }

        long end = System.currentTimeMillis();
        SuningLog.i("total get md5 time:", (end - start) / 1000f + "s by" + file.getAbsolutePath());
        return bytesToHex(digest.digest());
    }


    /**
     * Returns null for null or empty input. Each byte becomes exactly two lowercase hex digits: a
     * negative byte is shifted into 0..255 (-1 becomes 255, giving "ff"), and values below 16 get
     * a leading "0" (10 gives "0a").
     */
    public static String bytesToHex(byte[] md5Bytes) {
        String ret;
        PatchProxyResult result = PatchProxy.proxy(new Object[] { md5Bytes }, null, patchRedirect, true, 13315, new Class[] { byte[].class }, String.class);
        if (result.isSupported) {
            ret = (String) result.result;
        } else {
            StringBuilder resultSb = new StringBuilder("");
            if (md5Bytes == null || md5Bytes.length <= 0) {
                return null;
            }
            int digital;
            for (int i = 0; i < md5Bytes.length; i++) {
                digital = md5Bytes[i];

                if (digital < 0) {
                    digital += 256;
                }
                if (digital < 16) {
                    resultSb.append(0);
                }
                resultSb.append(Integer.toHexString(digital));

            }
            ret = resultSb.toString();
        }

        return ret;
    }
}
