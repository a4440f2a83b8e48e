/*
 * Provides file-storage helpers for the app: per-category directories, recursive search and
 * deletion, size formatting, percent-encoding, MD5 hashing and zip extraction. Each category
 * getter uses external storage when it is mounted and otherwise a folder under the app's private
 * data path, and it creates the directory before returning it. The recursive suffix search gathers
 * matches into the static list field, which each public search replaces at its start. The returned
 * list stays in that field until the next search replaces it. The hash helpers feed a
 * MessageDigest and pass its bytes to one of two hex encoders.
 */
package com.mivaro.mobile.ucwv.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * FileUtil工具类
 *
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Type codes accepted by getStoragePathByType; any other value gets the icon directory.
     */
    public static final int ICON_FILE = 1;
    public static final int SCREENSHOT_FILE = 2;

    public static final int APK_FILE = 3;
    public static final int Top_Gallery_Pic = 4;

    /**
     * Accumulator shared by every level of the recursive search; the list returned to callers is
     * this same object.
     */
    public static List<File> listFile = new ArrayList<>();

    /**
     * Returns false for null or missing files, otherwise whatever File.delete reports.
     */
    public static boolean deleteFile(File file) {
        if (null != file && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean deleteFileSafely(File file) {
        if (null != file && file.exists()) {
            // Renames the file to its own path with the current millisecond clock value appended,
            // then deletes the renamed entry. The rename result is not checked; if it fails, tmp
            // does not exist, delete returns false and the original stays in place.
            File tmp = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(tmp);
            return tmp.delete();
        }
        return false;
    }

    /**
     * 遍历某个目录下的所有文件, 包含子文件夹。
     * <p>
     *
     * @param fileAbsolutePath 要遍历的文件目录
     * @param suffix           过滤的后缀
     * @return List<File> 包含所有匹配文件的列表
     */
    public static List<File> searchFilesBySuffix(String fileAbsolutePath, String suffix) {
        // Starts with needClear true, so matches from earlier searches are not mixed into this
        // result.
        return searchFilesBySuffix(fileAbsolutePath, suffix, true);
    }

    /**
     * Nested directories call back with needClear false so all levels append to one list. Any
     * exception ends the whole search with null.
     */
    private static List<File> searchFilesBySuffix(String fileAbsolutePath, String suffix, boolean needClear) {
        try {
            if (needClear) {
                listFile = new ArrayList<>();
            }
            File file = new File(fileAbsolutePath);

            // 如果文件夹不存在或着不是文件夹，则不遍历
            File[] files = file.listFiles();
            // listFiles yields null for a missing path or a plain file, so such a path returns the
            // current list unchanged, which is empty for a fresh search.
            if (files != null) {
                for (File readfile : files) {

                    if (readfile.isDirectory()) { // 如果是文件夹
                        searchFilesBySuffix(readfile.getAbsolutePath(), suffix, false);
                    } else { // 如果是文件
                        if (readfile.isFile() && readfile.canRead()) { // 可读
                            if (suffix != null && !suffix.equals("")) { // 按照后缀匹配
                                // Only the name is lowercased, so the suffix must be lowercase to
                                // match: "IMG.JPG" matches ".jpg" but never ".JPG". A null or
                                // empty suffix accepts every readable file.
                                String fileName = readfile.getName().toLowerCase();
                                if (fileName.endsWith(suffix)) {
                                    listFile.add(readfile);
                                }
                            } else { // suffix 为 null 或空，不按照后缀匹配
                                listFile.add(readfile);
                            }
                        }
                    }
                }
            }
            return listFile;
        } catch (Exception e) {
            SuningLog.e(TAG, e);
            return null;
        }
    }

    /**
     * 格式化文件大小 <br/>
     */
    public static String formatFileSize(int size) {
        // Picks the largest binary unit reached and keeps two decimals by cutting the text form,
        // not by rounding. For 1536: 1.5f, text "1.5", dot at index 1, padded "1.5000",
        // substring(0, 4) is "1.50", result "1.50KB". Values below 1024, negatives included, print
        // as whole bytes such as "500B".
        String fileSize = null;
        if (size >= 1024 * 1024 * 1024) { // Size >= 1 GB
            float GB_SIZE = (float) (size) / (float) (1024 * 1024 * 1024);
            // 获取 小数点后 2 位 精度
            int index = String.valueOf(GB_SIZE).indexOf(".");
            // Appending "000" ensures at least two digits follow the dot, so substring(0, index +
            // 3) cannot run past a short value such as "2.0".
            String str = GB_SIZE + "000";
            fileSize = str.substring(0, index + 3) + "GB";
        } else if (size >= 1024 * 1024) { // 1MB <= Size < 1GB
            float MB_SIZE = (float) (size) / (float) (1024 * 1024);
            int index = String.valueOf(MB_SIZE).indexOf(".");
            String str = MB_SIZE + "000";
            fileSize = str.substring(0, index + 3) + "MB";
        } else if (size >= 1024) { // 1KB <= Size < 1MB
            float KB_SIZE = (float) (size) / (float) (1024);
            int index = String.valueOf(KB_SIZE).indexOf(".");
            String str = KB_SIZE + "000";
            fileSize = str.substring(0, index + 3) + "KB";
        } else if (size < 1024) { // Size < 1KB
            fileSize = Integer.toString(size) + "B";
        }
        return fileSize;
    }

    private static String getApkFileName(String backupLocalAPKPath) {
        // Returns the text after the last '/'; "/x/y/app.apk" gives "app.apk", and with no slash
        // lastIndexOf is -1, so the whole string comes back.
        return backupLocalAPKPath.substring(backupLocalAPKPath.lastIndexOf('/') + 1);
    }

    /**
     * @param s 要转码的字符串
     * @功能描述：字符串的UTF8格式转码
     */
    public static String toUtf8String(String s) {
        // Chars 0–255 are copied unchanged. Every other char is UTF-8 encoded and each byte is
        // written as % plus uppercase hex; U+4E2D encodes to E4 B8 AD and becomes "%E4%B8%AD".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                byte[] b;
                try {
                    b = Character.toString(c).getBytes("utf-8");
                } catch (Exception ex) {
                    b = new byte[0];
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed, so a value such as -28 is shifted by 256 to 228,
                    // which prints as "E4" instead of a negative hex string.
                    if (k < 0) {
                        k += 256;
                    }
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }

    public static boolean isExistSDcard() {
        // True only for MEDIA_MOUNTED; a read-only mount reports a different state and counts as
        // absent.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 删除文件夹和文件夹里面的文件
     */
    public static void deleteDirOrFile(File pPath) {
        // Depth-first: children are removed before their directory, because File.delete fails on a
        // non-empty directory. Failures are not reported, so a directory that keeps an undeletable
        // child stays.
        if (pPath.isDirectory()) {
            File[] files = pPath.listFiles();
            if (null != files) {
                for (File file : files) {
                    deleteDirOrFile(file);
                }
            }
        }
        pPath.delete();
    }

    /**
     * 根据文件类型获取存储路径
     *
     * @return String
     */
    public static String getStoragePathByType(Context context, int type) {
        // Maps a type code to its directory getter, and each getter creates the directory if it is
        // missing.
        String path;
        switch (type) {
            case ICON_FILE:
                path = getSoftwareLOGOPath(context);
                break;
            case SCREENSHOT_FILE:
                path = getScreenShotPath(context);
                break;
            case APK_FILE:
                path = getSoftwareFilePath(context);
                break;
            case Top_Gallery_Pic:
                path = getTop_Gallery_PicPath(context);
                break;
            default:
                path = getSoftwareLOGOPath(context);
                break;
        }
        return path;
    }

    /**
     * 获得软件包文件路径。
     * <p>
     *
     * @return String: 软件包目录的绝对路径。
     */
    public static String getSoftwareFilePath(Context context) {
        // Uses the external path when mounted, else the app's private cache subfolder, then calls
        // mkdirs if it is missing. The mkdirs result is ignored, so the path is returned even if
        // the directory could not be made.
        String softwarePath = null;
        if (isExistSDcard()) {
            softwarePath = getSDcardSoftWarePath();
        } else {
            softwarePath = getDataSoftWarePath(context);
        }
        File file = new File(softwarePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return softwarePath;
    }

    /**
     * 获得 guaranteePic 图片文件路径。
     * <p>
     *
     * @return String: 图片目录的绝对路径。
     */
    public static String getGuaranteePicFilePath(Context context) {
        // Same external-or-private choice, but the private fallback is cache/pic/ while the
        // external folder is guaranteePic/.
        String guaranteePicPath = null;
        if (isExistSDcard()) {
            guaranteePicPath = getSDcardGuaranteePicPath();
        } else {
            guaranteePicPath = getDataGuaranteePicPath(context);
        }
        File file = new File(guaranteePicPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return guaranteePicPath;
    }

    /**
     * SD卡上的 guaranteePic 图片目录。
     * <p>
     *
     * @return String
     */
    private static String getSDcardGuaranteePicPath() {
        return Environment.getExternalStorageDirectory() + "/suning.ebuy/guaranteePic/";
    }

    private static String getDataGuaranteePicPath(Context context) {
        return "/data/data/" + context.getPackageName() + "/cache/pic/";
    }

    /**
     * 获得图标文件路径。
     * <p>
     *
     * @return String
     */
    public static String getSoftwareLOGOPath(Context context) {
        String softwarePath = null;
        if (isExistSDcard()) {
            softwarePath = getSDcardSoftWarIconPath();
        } else {
            softwarePath = getDataSoftWareIconPath(context);
        }
        File file = new File(softwarePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return softwarePath;
    }

    /**
     * 获得截图文件路径。
     * <p>
     *
     * @return String
     */
    public static String getScreenShotPath(Context context) {
        String softwarePath = null;
        if (isExistSDcard()) {
            softwarePath = getSDcardScreenShotPath();
        } else {
            softwarePath = getDataScreenShotPath(context);
        }
        File file = new File(softwarePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return softwarePath;
    }

    /**
     * 获得顶部热态图片文件路径。
     * <p>
     *
     * @return String
     */
    public static String getTop_Gallery_PicPath(Context context) {
        String softwarePath = null;
        if (isExistSDcard()) {
            softwarePath = getSDcardTop_Gallery_PicPath();
        } else {
            softwarePath = getDataTop_Gallery_PicPath(context);
        }
        File file = new File(softwarePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return softwarePath;
    }

    public static String getLocalFileCachePath() {
        // Null when external storage is absent, because getCacheDir returns null then. Otherwise
        // the cache dir already ends in '/', giving ".../.cache/localFileCache"; this sub-path is
        // not created here.
        String path = getCacheDir();
        if (null != path) {
            path += "localFileCache";
        }
        return path;
    }

    /**
     * 获取CacheDir
     *
     * @return String
     */
    public static String getCacheDir() {
        // Unlike the category getters there is no private fallback: cacheDir stays null unless
        // external storage is mounted.
        String cacheDir = null;
        if (isExistSDcard()) {
            cacheDir = getSDcardCacheDir();
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return cacheDir;
    }

    /**
     * @return String
     */
    public static String getPicName(String uri) {
        // Null maps to an empty string; otherwise the name is the lowercase hex MD5 of the URI, so
        // equal URIs give the same file name.
        if (null == uri) {
            return "";
        } else {
            return toMD5(uri);
        }
    }

    /**
     * 获得cacheDir。
     * <p>
     *
     * @return String: SD卡上缓存目录的绝对路径。
     */
    private static String getSDcardCacheDir() {
        return Environment.getExternalStorageDirectory() + "/suning.ebuy/.cache/";
    }

    /**
     * 做MD5
     *
     * @return String
     */
    private static String toMD5(String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            // getBytes() uses the platform default charset, so the hash of non-ASCII text depends
            // on it.
            messageDigest.update(key.getBytes());

            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            SuningLog.e(TAG, e);
            return "";
        }
    }

    private static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            // Writes the high nibble, then the low nibble, of each byte as lowercase hex; masking
            // with 0x0f removes sign extension, so byte 0xAB (-85) gives 'a' then 'b'.
            result.append(Character.forDigit((buf[i] >> 4) & 0x0f, 16));
            result.append(Character.forDigit(buf[i] & 0x0f, 16));
        }
        return result.toString();
    }

    // ------------------------apk目录start--------------------------------
    /**
     * 获得SD卡上软件包目录路径。 <p>
     *
     * @return String: 软件包目录的绝对路径。
     */
    private static String getSDcardSoftWarePath() {
        return Environment.getExternalStorageDirectory() + "/suning.ebuy/apk/";
    }

    public static String getDataSoftWarePath(Context context) {
        return "/data/data/" + context.getPackageName() + "/cache/apk/";
    }

    // ------------------------apk目录end----------------------------------

    // ------------------------软件ICON目录start--------------------------------
    /**
     * 获得图标文件路径。 <p>
     *
     * @return String
     */
    private static String getSDcardSoftWarIconPath() {
        return Environment.getExternalStorageDirectory() + "/suning.ebuy/icon_wv/";
    }

    private static String getDataSoftWareIconPath(Context context) {
        return "/data/data/" + context.getPackageName() + "/cache/icon_wv/";
    }

    // ------------------------软件ICON目录end----------------------------------

    // ------------------------截屏目录start--------------------------------
    /**
     * 获得截屏文件路径。 <p>
     *
     * @return String
     */
    private static String getSDcardScreenShotPath() {
        return Environment.getExternalStorageDirectory() + "/suning.ebuy/screenshot/";
    }

    private static String getDataScreenShotPath(Context context) {
        return "/data/data/" + context.getPackageName() + "/cache/screenshot/";
    }

    // ------------------------截屏目录end----------------------------------

    // ------------------------顶部热态Top_Gallery_Pic目录start----------------------
    /**
     * 获得顶部热态Top_Gallery_Pic文件路径。 <p>
     *
     * @return String
     */
    private static String getSDcardTop_Gallery_PicPath() {
        return Environment.getExternalStorageDirectory() + "/suning.ebuy/topGalleryPic/";
    }

    private static String getDataTop_Gallery_PicPath(Context context) {
        return "/data/data/" + context.getPackageName() + "/cache/topGalleryPic/";
    }

    // ------------------------顶部热态Top_Gallery_Pic目录end----------------------

    public static String getLocalDataPath(Context context) {
        // The app's private data root, without the trailing slash the cache paths above carry.
        return "/data/data/" + context.getPackageName();
    }

    /**
     * Appends strInfo and a line break to the given file, creating the file if absent. It makes
     * the exception-log directory first whatever path is passed. I/O errors are caught and
     * dropped, so the caller is not told whether the write happened.
     */
    public static void writeStringToFile(String strInfo, String file) {
        createExDir();
        File mFile = new File(file);
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(mFile, true));
            bw.write(strInfo);
            bw.newLine();
        } catch (IOException e) {
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Also opens the file in append mode, so repeated calls add lines instead of replacing
     * content.
     */
    public static void writeStringToOneFile(String strInfo, String file) {
        createExDir();
        File mFile = new File(file);
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(mFile, true));
            bw.write(strInfo);
            bw.newLine();
        } catch (IOException e) {
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * 创建文件，文件已存在时先删除再新建
     */
    public static File createFile(String fileName) throws IOException {
        // An existing regular file is deleted and recreated empty. An existing directory skips the
        // delete, then createNewFile returns false on the occupied path and "create file fail." is
        // thrown. A missing parent directory makes createNewFile throw an IOException.
        File file = new File(fileName);
        SuningLog.e("---file name---" + fileName);
        if (!checkFileExist(file)) {
            // 如果不存在则 创建文件
            if (!file.createNewFile()) {
                throw new IOException("create file fail.");
            } else {
                return file;
            }
        } else {
            // 文件已存在，先将当前已存在的文件扔掉再新建
            if (file.isDirectory() || file.delete()) {
                if (!file.createNewFile()) {
                    throw new IOException("create file fail.");
                } else {
                    return file;
                }
            } else {
                throw new IOException("delete file fail.");
            }
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param file
     * @return boolean
     */
    public static boolean checkFileExist(File file) {
        // Null-tolerant wrapper around File.exists.
        if (null == file) {
            return false;
        } else {
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在SD卡上创建异常日志目录
     */
    public static void createExDir() {
        // Acts only when external storage is mounted; otherwise nothing is created.
        if (FileUtil.isExistSDcard()) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/suning.ebuy/exception");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * 解压文件
     *
     * @param sourceZipPath
     * @param unzipFolder
     * @return
     */
    public static boolean unZipFolder(String sourceZipPath, String unzipFolder) {
        // Returns false at once when either path is empty. Otherwise it returns true only if every
        // entry is extracted without an IOException. A failure partway through leaves the entries
        // already written on disk.
        long time = System.currentTimeMillis();
        if (TextUtils.isEmpty(sourceZipPath) || TextUtils.isEmpty(unzipFolder)) {
            return false;
        }
        boolean flag = false;
        ZipInputStream zis = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            File target = new File(unzipFolder);
            if (!target.exists()) {
                target.mkdirs();
            }
            // Canonical root with a trailing separator, used as the prefix each entry's resolved
            // path must start with; the separator keeps a sibling folder such as "out2" from
            // matching "out".
            String targetRoot = target.getCanonicalPath() + File.separator;

            fis = new FileInputStream(sourceZipPath);

            zis = new ZipInputStream(fis);
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                String name = zipEntry.getName();
                // 防止条目路径跳出解压目录
                if (!new File(unzipFolder + File.separator + name).getCanonicalPath().startsWith(targetRoot)) {
                    throw new IOException("illegal zip entry: " + name);
                }
                if (zipEntry.isDirectory()) {
                    // Directory entry names end in '/', which is removed before mkdirs.
                    name = name.substring(0, name.length() - 1);
                    target = new File(unzipFolder + File.separator + name);
                    target.mkdirs();
                } else {
                    target = new File(unzipFolder + File.separator + name);
                    // Parents are made here because an archive may list a file before its folder
                    // entry, or without one.
                    target.getParentFile().mkdirs();
                    target.createNewFile();
                    // fos is reassigned for each entry and closed after each copy; the close in
                    // finally matters only when an exception interrupts a copy.
                    fos = new FileOutputStream(target);
                    byte[] buffer = new byte[1024];
                    int readLen;
                    // zis.read returns -1 at the end of the current entry, not of the archive, so
                    // this loop copies exactly one entry.
                    while ((readLen = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, readLen);
                        fos.flush();
                    }
                    fos.close();
                }
            }
            flag = true;
        } catch (FileNotFoundException e) {
            SuningLog.e("UNZIP FILE FAIL", e);
        } catch (IOException e) {
            SuningLog.e("UNZIP FILE FAIL", e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }

                if (zis != null) {
                    zis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                SuningLog.e("UNZIP FILE FAIL", e);
            }
        }
        time = System.currentTimeMillis() - time;
        SuningLog.i("total unzip time:", time / 1000f + "s by" + sourceZipPath);

        return flag;
    }

    /**
     * 获取输入文件的MD5值
     *
     * @param file
     * @return
     */
    public static String getFileMD5(File file) {
        // Returns null for a missing path, a directory, or any read or digest failure. Otherwise
        // it reads in 1024-byte blocks and returns 32 lowercase hex chars; an empty file still
        // yields the digest of zero bytes, not null.
        long time = System.currentTimeMillis();
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            // Closes the stream only on success; the catch below closes it when reading fails.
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
        String md5 = bytesToHexString(digest.digest());
        time = System.currentTimeMillis() - time;
        SuningLog.i("total get md5 time:", time / 1000f + "s by" + file.getAbsolutePath());

        return md5;
    }

    /**
     * Returns null for a null or empty array. Each byte is masked with 0xFF to drop the sign, then
     * padded to two digits: byte 5 gives "5", which becomes "05", and byte -1 gives "ff".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
