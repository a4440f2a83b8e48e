/*
 * Helpers for the download module that pack and unpack numeric result codes, choose and create the
 * folders holding downloaded APKs and other files, find a finished download on disk, delete files
 * and percent-encode text. When isExternalStorageMounted is true, the app's external Downloads
 * folder is used; otherwise the internal cache folder is used, each with an apk or comFile
 * subfolder. findFinishedFile and clearApkCache both work inside the folder getApkDir returns, so
 * a file kept elsewhere is neither found nor cleared. Every method first offers the call to the
 * patch hook and returns the hook's result when it reports isSupported.
 */
package com.mivaro.mobile.download.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.core.DownloadInfoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static List<File> cacheFiles = new ArrayList<File>();

    /**
     * 根据下载状态码构造新的状态码
     *
     * @param suffixCode 后缀码
     * @param resultCode 结果码
     * @return 新状态码
     */
    public static int buildResultCode(int suffixCode, int resultCode) {
        // Joins the decimal text of resultCode and suffixCode and parses it: resultCode 2000 with
        // suffixCode 5 gives "20005", so 20005. Any resultCode other than the six listed returns
        // suffixCode unchanged. A negative suffix such as -5 gives "2000-5", and a suffix such as
        // 12345678 gives a number past int range; Integer.valueOf throws NumberFormatException in
        // both cases.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suffixCode, resultCode}, null, changeQuickRedirect, true, 3175, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        String strCode = null;
        switch (resultCode) {
            case 1000:
                strCode = String.valueOf(1000) + suffixCode;
                break;
            case 2000:
                strCode = String.valueOf(2000) + suffixCode;
                break;
            case 3000:
                strCode = String.valueOf(3000) + suffixCode;
                break;
            case 4000:
                strCode = String.valueOf(4000) + suffixCode;
                break;
            case 8000:
                strCode = String.valueOf(8000) + suffixCode;
                break;
            case 9000:
                strCode = String.valueOf(9000) + suffixCode;
                break;
        }
        return strCode != null ? Integer.valueOf(strCode) : suffixCode;
    }

    /**
     * 解析返回码的后缀值
     *
     * @param resultCode 返回码
     * @param code       状态码
     * @return 返回码后缀
     */
    public static int parseSuffixCode(int resultCode, int code) {
        // Undoes buildResultCode by dropping as many leading digits as code has: resultCode 20005
        // with code 2000 drops four digits and returns 5. The dropped digits are not compared with
        // code. It returns -1 when resultCode is 0 or negative, or has no digits beyond the length
        // of code, as with 2000 and code 2000.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resultCode, code}, null, changeQuickRedirect, true, 3176, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (resultCode > 0) {
            String strCode = String.valueOf(resultCode);
            if (!TextUtils.isEmpty(strCode)) {
                int startIndex = String.valueOf(code).length();
                int totalLen = strCode.length();
                if (totalLen > startIndex) {
                    return Integer.parseInt(strCode.substring(startIndex, totalLen));
                }
            }
        }
        return -1;
    }

    /**
     * 查找已经下载完成的文件
     *
     * @param context        上下文
     * @param privateFileId downloadId
     * @return 文件链接
     */
    public static File findFinishedFile(Context context, int privateFileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(privateFileId)}, null, changeQuickRedirect, true, 3177, new Class[]{Context.class, Integer.TYPE}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // The file is returned only when the id is nonzero, the DAO has a non-empty file name for
        // it, its status is STATUS_FINISH and the file exists in the getApkDir folder; if any
        // check fails, the result stays null.
        File finishedFile = null;
        DownloadInfoDao dao = new DownloadInfoDao(context);
        if (privateFileId != 0) {
            String fileName = dao.getFileName(privateFileId);
            if (!TextUtils.isEmpty(fileName)) {
                int finishStatus = dao.getStatus(privateFileId);
                if (finishStatus == DownloadInfo.STATUS_FINISH) {
                    // getApkDir also creates the folder when it is missing.
                    File file = new File(getApkDir(context));
                    File tempFile = new File(file, fileName);
                    dao.getFilesize(privateFileId);
                    if (tempFile.exists()) {
                        finishedFile = tempFile;
                    }
                }
            }
        }
        return finishedFile;
    }

    /**
     * 删除文件
     *
     * @param file 待删除文件
     * @return 删除结果
     */
    public static boolean deleteFile(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3178, new Class[]{File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false for null or a missing file; otherwise it returns File.delete, which is
        // also false for a non-empty folder.
        if (file != null && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 清除apk文件缓存
     *
     * @param context 上下文
     */
    public static void clearApkCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3179, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        File apkDir = new File(getApkDir(context));
        // Only regular files directly inside the APK folder are removed, and subfolders with their
        // contents stay. listFiles returns null on an I/O error, which skips the loop.
        if (apkDir.isDirectory()) {
            File[] files = apkDir.listFiles();
            if (files != null) {
                for (File file :
                        files) {
                    if (file.isFile()) {
                        renameAndDelete(file);
                    }
                }
            }
        }
    }

    /**
     * 重命名并删除文件
     *
     * @param file 目标文件
     * @return 删除结果
     */
    public static boolean renameAndDelete(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3180, new Class[]{File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (file != null && file.exists()) {
            // Renames the file to its own path with the digits of System.currentTimeMillis()
            // appended, then deletes that new name. The renameTo result is not checked: if the
            // rename fails, mvFile does not exist, delete returns false and the original file
            // stays.
            File mvFile = new File(file.getAbsolutePath()
                    + System.currentTimeMillis());
            file.renameTo(mvFile);
            return mvFile.delete();
        }
        return false;
    }

    /**
     * url转译
     *
     * @param userName 名字
     * @return 转译结果
     */
    public static String urlEncode(String userName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userName}, null, changeQuickRedirect, true, 3185, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < userName.length(); i++) {
            char ch = userName.charAt(i);
            // Chars 0x00 to 0x7F, including space, '&', '=' and '%', are copied unescaped. Each
            // char above 0x7F becomes its UTF-8 bytes written as %XX, so '中' (U+4E2D) becomes
            // %E4%B8%AD. A null userName throws NullPointerException at length().
            if (ch >= 0x00 && ch <= 0x7F) {
                result.append(ch);
            } else {
                byte[] tt;
                try {
                    tt = Character.toString(ch).getBytes("utf-8");
                } catch (Exception e) {
                    // With an empty array the inner loop appends nothing, so the char is dropped
                    // from the output.
                    tt = new byte[0];
                }
                for (int j = 0; j < tt.length; j++) {
                    int k = tt[j];
                    // Java bytes are signed; adding 256 maps -28 to 228 (E4). Every UTF-8 byte of
                    // a character above 0x7F is at least 0x80, so each escape has two hex digits.
                    if (k < 0) {
                        k = 256 + k;
                    }
                    result.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return result.toString();
    }

    /**
     * 判断sd卡是否正常
     *
     * @return 存在与否
     */
    public static boolean isExternalStorageMounted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3186, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only MEDIA_MOUNTED counts. A read-only mount returns false, which sends getApkDir and
        // getComFileDir to the internal cache folder.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 获取文件夹路径
     *
     * @param context 上下文
     * @return 路径
     */
    public static String getApkDir(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3189, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The external or cache path is chosen on each call, so the answer can change when storage
        // is mounted or removed. The mkdirs result is ignored, so the returned path may not exist.
        String dirstr = DownloadFileUtils.isExternalStorageMounted() ? DownloadFileUtils
                .getExternalApkPath(context) : DownloadFileUtils
                .getCacheApkPath(context);
        File dirfile = new File(dirstr);
        if (!dirfile.exists()) {
            dirfile.mkdirs();
        }
        return dirstr;
    }

    /**
     * 获取comFile文件夹路徑
     *
     * @param context 上下文
     * @return 路径
     */
    public static String getComFileDir(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3190, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Makes the same choice and folder creation as getApkDir, but with the comFile subfolder.
        String dirstr = DownloadFileUtils.isExternalStorageMounted() ? DownloadFileUtils
                .getExternalComFilePath(context) : DownloadFileUtils
                .getCacheComFilePath(context);
        File dirfile = new File(dirstr);
        if (!dirfile.exists()) {
            dirfile.mkdirs();
        }
        return dirstr;
    }

    /**
     * 确保目录存在
     *
     * @param path 路径
     * @return 存在结果
     */
    public static boolean ensureDirectory(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3191, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        File f = new File(path);
        boolean ret = true;
        // Returns true when anything, file or folder, already exists at path; otherwise it returns
        // the mkdirs result, which also creates missing parent folders.
        if (!f.exists()) {
            ret = f.mkdirs();
        }
        return ret;
    }

    /**
     * 外部存储下载路径
     *
     * @param context 上下文
     * @return 路径
     */
    private static String getExternalApkPath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3204, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Both external paths sit under the app's own external Downloads folder and end with a
        // slash, so a file name appended by string concatenation forms a full path.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                + "/apk/";
    }

    private static String getExternalComFilePath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3205, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                + "/comFile/";
    }

    /**
     * 缓存路径
     *
     * @param context 上下文
     * @return 路径
     */
    public static String getCacheApkPath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3206, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Internal cache fallback, used when external storage is not mounted; like the external
        // paths, it ends with a slash.
        return context.getCacheDir() + "/apk/";
    }

    public static String getCacheComFilePath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3207, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return context.getCacheDir() + "/comFile/";
    }
}
