/*
 * Static helpers for the image cache on external storage and related file work. createCacheDir
 * makes the cache folder, isExsitPic checks for a cached image, and saveMyBitmap writes one, which
 * is how SuningImageUtil.cacheImage fills the cache. deleteCacheFiles and formatCacheMeasure walk
 * a folder recursively to clear it or to report its size. The other helpers turn picture Uris into
 * file paths, check that external storage is mounted, and read a whole file into a String. Each
 * method first calls PatchProxy.proxy and, when the result reports isSupported, returns that
 * result instead of running its own body.
 */
package com.mivaro.mobile.microshop.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.utils.Paths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FilesUtils {
    private static final String CACHE_MEASURE_FORMATE = "0.0";
    private static final String SDCARD_MNT = "/mnt/sdcard";
    private static final String SDCARD = "/sdcard";
    // 1K
    private static final int CACHESIZE0 = 1024;
    // 1M
    private static final int CACHESIZE1 = 1024 * 1024;
    // 1G
    private static final int CACHESIZE2 = 1024 * 1024 * CACHESIZE0;

    public static final String CACHE_DRECTORY = Paths.networkCacheDirectory();
    public static final String IMG_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/suning.ebuy/microshop/image/cache/";
    /**
     * Running byte total that getCacheMeasure adds to across its recursive calls;
     * formatCacheMeasure resets it to 0 before returning so the next measurement starts from zero.
     */
    private static double mCacheMeasure;
    public static ChangeQuickRedirect changeQuickRedirect;


    public static void createCacheDir(){
        // PatchProxy guard: if the proxied call is supported, the rest of the method is skipped.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        File cacheDir = new File(IMG_CACHE_PATH);
        if(!cacheDir.exists()) {//SD卡中无缓存目录
            // mkdirs also creates any missing parent folders; a failure is only logged, so callers
            // still go on to use IMG_CACHE_PATH.
            boolean flag = cacheDir.mkdirs();//创建缓存目录
            if(!flag) {
                SuningLog.e("make file dir fail", "");
            }
        }

    }

    /**
     * 递归清空文件夹，删除其中的文件和空目录；根目录不是CACHE_DRECTORY且已清空时一并删除
     *
     * @param cacheDrectory
     */
    public static void deleteCacheFiles(String cacheDrectory) {
        if (PatchProxy.proxy(new Object[]{cacheDrectory}, null, changeQuickRedirect, true, 11134, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File files = new File(cacheDrectory);
        // listFiles returns null when the path does not exist or is not a directory, so nothing is
        // deleted in that case.
        File[] flist = files.listFiles();
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    // An empty subfolder is removed at once; a non-empty one is recursed into, and
                    // that call deletes the subfolder itself after emptying it, because its path
                    // is not CACHE_DRECTORY.
                    if (flist[i].listFiles().length == 0) {// 判断是否为空文件夹
                        if (!flist[i].delete()) {
                            SuningLog.e("file delete fail", "file delete fail");
                        }
                    } else {
                        deleteCacheFiles(flist[i].getAbsolutePath());
                    }
                } else {
                    flist[i].delete();
                }

            }
            // 根目录处理
            if (!files.getAbsolutePath().equals(CACHE_DRECTORY) && files.listFiles().length == 0) {
                // Reached only once every child has been handled and the folder is empty; the
                // top-level CACHE_DRECTORY folder itself is kept.
                if (!files.delete()) {
                    SuningLog.e("file delete fail", "file delete fail");
                }
            }
        }
    }

    /*
     * 格式化库的大小，以K、M、G为单位
     */
    public static String formatCacheMeasure(String cacheDrectory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheDrectory}, null, changeQuickRedirect, true, 11135, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DecimalFormat df = new DecimalFormat(CACHE_MEASURE_FORMATE);
        // Fills mCacheMeasure as a side effect instead of returning a value.
        getCacheMeasure(cacheDrectory);
        // A folder with no bytes, or a missing folder, gives null rather than "0.0K".
        if (mCacheMeasure == 0){
            mCacheMeasure = 0;
            return null;
        }
        String fileSize;
        // Worked example: 1536 bytes is below 1M, so 1536 / 1024 = 1.5 formats as "1.5K";
        // 3,145,728 bytes gives 3,145,728 / 1,048,576 = "3.0M"; from 1,073,741,824 bytes up the
        // unit is G.
        if (mCacheMeasure < CACHESIZE1) {
            fileSize = df.format(mCacheMeasure / CACHESIZE0) + "K";
        } else if (mCacheMeasure < CACHESIZE2) {
            fileSize = df.format(mCacheMeasure / CACHESIZE1) + "M";
        } else {
            fileSize = df.format(mCacheMeasure / CACHESIZE2) + "G";
        }
        // Reset so that the next call does not add onto this total.
        mCacheMeasure = 0;
        return fileSize;
    }

    private static void getCacheMeasure(String cacheDrectory) {
        if (PatchProxy.proxy(new Object[]{cacheDrectory}, null, changeQuickRedirect, true, 11136, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(cacheDrectory);
        // Sums the lengths of regular files at every depth; the folders themselves add nothing.
        File[] flist = file.listFiles();
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    getCacheMeasure(flist[i].getAbsolutePath());
                } else {
                    mCacheMeasure += flist[i].length();
                }
            }
        }

    }

    /**
     * 将file:///sdcard/或file:///mnt/sdcard/开头的Uri转换为外部存储中的绝对路径，否则返回null
     */
    public static String getAbsolutePathFromNoStandardUri(Uri mUri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mUri}, null, changeQuickRedirect, true, 11137, new Class[]{Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String filePath = null;
        String mUriString = mUri.toString();
        // Decoding first means escaped characters such as %20 become real characters in the
        // returned path.
        mUriString = Uri.decode(mUriString);
        String pre1 = "file://" + SDCARD + File.separator;
        String pre2 = "file://" + SDCARD_MNT + File.separator;
        if (mUriString.startsWith(pre1)) {
            filePath = Environment.getExternalStorageDirectory().getPath()+File.separator+mUriString.substring(pre1.length());
        }else if (mUriString.startsWith(pre2)) {
            filePath = Environment.getExternalStorageDirectory().getPath()+File.separator+mUriString.substring(pre2.length());
        }
        return filePath;
    }

    /**
     * 适用于拍照后返回的Uri在API19以上
     */
    public static String getAbsoluteImagePathAPIabove19(Uri uri, Context activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, activity}, null, changeQuickRedirect, true, 11138, new Class[]{Uri.class, Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String filePath = null;
        // The media id is the text after the last ':' when there is one, otherwise the text after
        // the last '/'. For example "/document/image:1234" gives "1234" and
        // "/external/images/media/56" gives "56".
        String wholeID = uri.getPath();
        // 使用':'分割
        String id = wholeID.contains(":") ? wholeID.substring(wholeID.lastIndexOf(":") + 1) : wholeID.substring(wholeID.lastIndexOf("/") + 1);
        Uri mUri = Uri.parse("content://media/external/images/media");
        // Looks the id up among external images; a null cursor or one with no rows leaves filePath
        // null.
        Cursor cursor = activity.getContentResolver().query(mUri, null, MediaStore.Images.Media._ID + " = ?", new String[]{id},null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // The DATA column holds the file path of the image row.
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                filePath = cursor.getString(columnIndex);
            }
        }
        if(cursor != null){
        	cursor.close();
        }
        return filePath;
    }

    /**
     * 判断SD卡中是否存在缓存文件，空文件会被删除并视为不存在
     *
     */
    public static boolean isExsitPic(String localPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localPath}, null, changeQuickRedirect, true, 11139, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        File localFile = new File(localPath);
        boolean flag = false;
        if (localFile.exists()) {
            flag = true;
            // A zero-length file counts as missing and is deleted, so a later download can write
            // it again.
            if (localFile.length() == 0) {
                boolean deleted = localFile.delete();
                if (!deleted)
                    SuningLog.e("isExists", "文件删除失败");
                flag = false;
            }
        }
        return flag;
    }


    public static boolean isExistSdCard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11140, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String str = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state counts; read-only and other states return false.
        return str.equals(Environment.MEDIA_MOUNTED);
    }

    public static void saveMyBitmap(String path, Bitmap bitmap, boolean isNeedSdCard, Bitmap.CompressFormat format) throws IOException {
        if (PatchProxy.proxy(new Object[]{path, bitmap, new Byte(isNeedSdCard ? (byte) 1 : 0), format}, null, changeQuickRedirect, true, 11141, new Class[]{String.class, Bitmap.class, Boolean.TYPE, Bitmap.CompressFormat.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bitmap, or missing storage when isNeedSdCard is set, returns without writing and
        // without an exception.
        if (bitmap == null) {
            return;
        }
        // 如果不存在sdcard
        if (isNeedSdCard && !FilesUtils.isExistSdCard()) {
            return;
        }
        // 文件
        File f = new File(path.trim());
        // Any existing file is deleted and the path is created anew, so the new bitmap always
        // replaces the old content.
        if (f.exists()) {
            boolean result = f.delete();
            if (!result) {
                throw new IOException("delete dir fail.");
            }
        }
        // Missing parent folders are created first, because createNewFile fails without them.
        if (!f.getParentFile().exists()) {
            boolean result = f.getParentFile().mkdirs();
            if (!result) {
                throw new IOException("make parent dir fail.");
            }
        }

        boolean result = f.createNewFile();
        if (!result) {
            throw new IOException("make new dir fail.");
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            SuningLog.e("", e);
        }

        // JPEG output uses quality 75 on the 0 to 100 scale.
        bitmap.compress(format, 75, fos);
        if (fos != null) {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                SuningLog.e("", e);
            }
        }
    }

    public static String readROMFile(String fileName, Context context) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, context}, null, changeQuickRedirect, true, 11142, new Class[]{String.class, Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File traceFile = new File(fileName);
        // 打开一个文件输入流
        FileInputStream fis = new FileInputStream(traceFile);
        // Reads the file in 1024-byte chunks into memory. The bytes are then turned into text with
        // the platform's default charset.
        byte[] data = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len;
        // 逐块读取数据
        while ((len = fis.read(data)) != -1) {
            baos.write(data, 0, len);
        }
        byte[] content = baos.toByteArray();
        fis.close();
        baos.close();
        return new String(content);
    }
}
