/*
 * Static helpers for plugin files: checking external storage, validating and computing MD5 hex
 * digests, copying a file or stream to a destination, and matching a path against allowed
 * characters. verifyFileMd5 builds on getMD5(File), which opens the file and hands it to
 * getMD5(InputStream). copy(File, File) likewise opens a stream for copy(InputStream, File). Each
 * method first lets a Robust patch in changeQuickRedirect supply the result, and failures are
 * logged and turned into null or false rather than thrown.
 */
package com.mivaro.dl.ebuy.dynamicload.internal;

import android.os.Environment;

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
import java.security.MessageDigest;
import java.util.regex.Pattern;

public class DLFileUtil {
    /**
     * ASCII letters, digits and underscore plus % + , . / = _ -, at least once. For example
     * "/data/a-b.apk" matches, while "/data/a b.apk" fails on the space.
     */
    private static final Pattern SAFE_FILENAME_PATTERN = Pattern.compile("[\\w%+,./=_-]+");
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSdCardExist() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 237, new Class[0], Boolean.TYPE);
        // "mounted" means readable and writable, so read-only external storage counts as absent.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : Environment.getExternalStorageState().equals("mounted");
    }

    public static boolean checkIfMd5Valid(String md5) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{md5}, null, changeQuickRedirect, true, 238, new Class[]{String.class}, Boolean.TYPE);
        // Only the length is checked: 32 is the width of a hex MD5, but the characters themselves
        // are not inspected.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : md5 != null && md5.length() == 32;
    }

    public static boolean verifyFileMd5(File file, String md5) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, md5}, null, changeQuickRedirect, true, 239, new Class[]{File.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (md5 == null) {
            return false;
        }
        String fileMd5 = getMD5(file);
        if (fileMd5 == null) {
            return false;
        }
        // The comparison is case-sensitive, and getMD5 produces lowercase hex, so an uppercase
        // expected digest never matches.
        return md5.equals(fileMd5);
    }

    /**
     * Reads the stream to its end in 100 KB chunks without closing it, so the caller keeps
     * ownership of the stream.
     */
    public static final String getMD5(InputStream inputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 240, new Class[]{InputStream.class}, String.class);
        if (!result.isSupported) {
            if (inputStream == null) {
                return null;
            }
            try {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                MessageDigest instance = MessageDigest.getInstance("MD5");
                StringBuilder sb = new StringBuilder(32);
                byte[] buffer = new byte[102400];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    instance.update(buffer, 0, read);
                }
                byte[] digest = instance.digest();
                for (int i = 0; i < digest.length; i++) {
                    // Adding 256 yields three hex digits whose leading "1" is dropped, which keeps
                    // leading zeros. For byte 0x0A, 10+256=266 is "10a", which becomes "0a".
                    sb.append(Integer.toString((digest[i] & 255) + 256, 16).substring(1));
                }
                return sb.toString();
            } catch (Exception e) {
                SuningLog.w("FileUtil:getMD5", e);
                return null;
            }
        } else {
            return (String) result.result;
        }
    }

    public static String getMD5(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 241, new Class[]{File.class}, String.class);
        if (!result.isSupported) {
            // A null or missing file gives null, which verifyFileMd5 treats as a mismatch.
            if (file == null || !file.exists()) {
                return null;
            }
            FileInputStream fileInputStream = null;
            try {
                try {
                    fileInputStream = new FileInputStream(file);
                    String md5 = getMD5(fileInputStream);
                    fileInputStream.close();
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            SuningLog.w("FileUtil:getMD5", e);
                        }
                    }
                    return md5;
                } catch (Exception e2) {
                    SuningLog.w("FileUtil:getMD5", e2);
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e3) {
                            SuningLog.w("FileUtil:getMD5", e3);
                        }
                    }
                    return null;
                }
            } catch (Throwable th) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e4) {
                        SuningLog.w("FileUtil:getMD5", e4);
                    }
                }
                throw th;
            }
        } else {
            return (String) result.result;
        }
    }

    /**
     * Returns false for a null, missing or unreadable source, or an IOException while opening it.
     * The bytes are moved by copy(InputStream, File).
     */
    public static boolean copy(File file, File destFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, destFile}, null, changeQuickRedirect, true, 242, new Class[]{File.class, File.class}, Boolean.TYPE);
        if (!result.isSupported) {
            if (file == null) {
                return false;
            }
            if (!file.exists()) {
                SuningLog.w("FileUtil copy", "src file do not exists : " + file.getPath());
                return false;
            } else if (!file.canRead()) {
                SuningLog.w("FileUtil copy", "src file can not read : " + file.getPath());
                return false;
            } else {
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        return copy(fileInputStream, destFile);
                    } finally {
                        // copy(InputStream, File) has already closed this stream, and closing a
                        // FileInputStream a second time has no effect.
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    return false;
                }
            }
        } else {
            return ((Boolean) result.result).booleanValue();
        }
    }

    /**
     * Overwrites destFile: an existing file is deleted, then the stream is copied in 8 KB chunks.
     * Once past the null checks, the input stream is closed whether the copy succeeds or fails.
     */
    public static boolean copy(InputStream inputStream, File destFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, destFile}, null, changeQuickRedirect, true, 243, new Class[]{InputStream.class, File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (inputStream == null || destFile == null) {
            return false;
        }
        if (destFile.exists()) {
            // The delete result is ignored, because FileOutputStream truncates an existing file
            // anyway.
            destFile.delete();
        }
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(inputStream);
            // A missing parent directory makes this throw FileNotFoundException, which is reported
            // as false.
            fileOutputStream = new FileOutputStream(destFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[8192];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            // This flush writes the wrapper's remaining bytes to the file, and true is returned
            // only after it succeeds.
            bufferedOutputStream.flush();
            return true;
        } catch (IOException e) {
            SuningLog.w("FileUtil:copy", e);
            return false;
        } finally {
            // Each close runs separately, and closeStream only logs an IOException, so one failing
            // close neither skips the others nor changes the result.
            closeStream(inputStream);
            closeStream(bufferedInputStream);
            closeStream(fileOutputStream);
            closeStream(bufferedOutputStream);
        }
    }

    public static void closeStream(Closeable closeable) {
        // Null is a no-op, and close errors are logged, never thrown, which suits use in finally
        // blocks.
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 244, new Class[]{Closeable.class}, Void.TYPE).isSupported || closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            SuningLog.w("FileUtil:closeStream", e);
        }
    }

    public static boolean isFilenameSafe(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 245, new Class[]{File.class}, Boolean.TYPE);
        // Matches the whole path rather than just the name; a null file throws
        // NullPointerException.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : SAFE_FILENAME_PATTERN.matcher(file.getPath()).matches();
    }
}
