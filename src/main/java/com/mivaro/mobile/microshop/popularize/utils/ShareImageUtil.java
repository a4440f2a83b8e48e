/*
 * Saves bitmaps as image files in fixed folders on external storage, builds file names from image
 * URLs, and downloads images over HTTP. SaveImageTask runs a download, a save and a media scan
 * broadcast on a background thread. Each save method creates its folder if needed and derives a
 * file path, then either reuses an existing file or replaces it with the newly written bitmap. It
 * returns the path, or an empty string when an IOException is thrown. buildFileName supplies the
 * URL-based names, and SaveImageTask chains downloadBitmap, saveImageToPicDir and the broadcast in
 * that order. Each method first asks the redirect hook and returns the hook's result instead of
 * running the body when the hook reports the call as handled.
 */
package com.mivaro.mobile.microshop.popularize.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.utils.FileOperationUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class ShareImageUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held in this static field once getInstance first creates it.
     */
    private static ShareImageUtil instance;

    private ShareImageUtil() {
    }

    /**
     * Returns the one shared instance, creating it on the first call; later calls return the same
     * object.
     */
    public static ShareImageUtil getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10733, new Class[0], ShareImageUtil.class);
        if (proxyResult.isSupported) {
            return (ShareImageUtil) proxyResult.result;
        }
        if (instance == null) {
            instance = new ShareImageUtil();
        }
        return instance;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into the shared cache folder. The name comes from
     * buildFileName(fileName), prefixed with barcode_ when needBarcodeImage is set. An existing
     * plain file is returned untouched, so a second call with the same name skips compression. An
     * existing barcode file is replaced with the new bitmap.
     */
    public String saveShareImage(Bitmap bitmap, String fileName, boolean needBarcodeImage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, fileName, new Byte(needBarcodeImage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10734, new Class[]{Bitmap.class, String.class, boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Stays empty when an IOException is thrown, and that empty string is the failure result
        // callers receive.
        String filePath = "";
        String catchPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "suning.ebuy/pin/share/.cache/";// 取得sdcard文件路径
        File dir = new File(catchPath);
        FileOutputStream outStream = null;
        BufferedOutputStream bos = null;
        try {
            // A folder that cannot be created surfaces later as an IOException from createNewFile
            // or the stream, which gives the empty result.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String shareImagePath = catchPath;
            if (needBarcodeImage) {
                shareImagePath += "barcode_";
            }
            shareImagePath += buildFileName(fileName);

            File img = new File(shareImagePath);
            if (!img.exists()) {
                img.createNewFile();

            } else {
                if (needBarcodeImage) {
                    // If delete fails, no new file is created here, but the FileOutputStream below
                    // still truncates and rewrites the existing file.
                    if (img.delete()) {
                        img.createNewFile();
                    }
                } else {
                    filePath = img.getPath();
                    SuningLog.e("ShareImageUtil", "exist filePath = " + filePath);
                    return filePath;
                }

            }

            outStream = new FileOutputStream(img);
            bos = new BufferedOutputStream(outStream);
            // compress writes through the buffer, and flush and close push the bytes out before
            // the path is recorded. The finally block then closes the underlying stream as well.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            filePath = img.getPath();
            SuningLog.e("ShareImageUtil", "created filePath = " + filePath);
        } catch (IOException e) {
            SuningLog.e("ShareImageUtil", e);
        } finally {
            FileOperationUtils.closeQuietly(outStream);
        }
        return filePath;
    }

    /**
     * Does the same JPEG write as saveShareImage with the barcode_ prefix, but uses fileName as
     * given, without buildFileName, and always replaces an existing file. Example: fileName qr.jpg
     * gives a path in the cache folder ending in barcode_qr.jpg.
     */
    public String saveBarcodeImage(Bitmap bitmap, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, fileName}, this, changeQuickRedirect, false, 10735, new Class[]{Bitmap.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String filePath = "";
        String catchPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "suning.ebuy/pin/share/.cache/";// 取得sdcard文件路径
        File dir = new File(catchPath);
        FileOutputStream outStream = null;
        BufferedOutputStream bos = null;
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String shareImagePath = catchPath + "barcode_" + fileName;

            File img = new File(shareImagePath);
            if (!img.exists()) {
                img.createNewFile();

            } else {
                if (img.delete()) {
                    img.createNewFile();
                }
            }

            outStream = new FileOutputStream(img);
            bos = new BufferedOutputStream(outStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            filePath = img.getPath();
            SuningLog.e("ShareImageUtil", "created filePath = " + filePath);
        } catch (IOException e) {
            SuningLog.e("ShareImageUtil", e);
        } finally {
            FileOperationUtils.closeQuietly(outStream);
        }
        return filePath;
    }

    /**
     * 保存图片到本地文件
     *
     * @param bitmap
     * @param fileName    文件名
     * @param isQRCode    是否为二维码图片，是则覆盖已存在的文件
     * @param isSaveCache 保存在共享缓存中suning.ebuy/pin/share/.cache/，否则存放在suning.ebuy/pin/pic/
     * @return 文件保存的全路径
     */
    public String saveImageFile(Bitmap bitmap, String fileName, boolean isQRCode, boolean isSaveCache) {
        // Unlike saveShareImage, this writes PNG, and isSaveCache picks between the shared cache
        // folder and the picture folder. When isQRCode is false, an existing file with the derived
        // name is returned without any write.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, fileName, new Byte(isQRCode ? (byte) 1 : (byte) 0), new Byte(isSaveCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10736, new Class[]{Bitmap.class, String.class, boolean.class, boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String filePath = "";
        String catchPath = "";
        if (isSaveCache) {
            catchPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "suning.ebuy/pin/share/.cache/";
        } else {
            catchPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "suning.ebuy/pin/pic/";
        }
        File dir = new File(catchPath);
        FileOutputStream outStream = null;
        BufferedOutputStream bos = null;
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String shareImagePath = catchPath;
            if (isQRCode) {
                shareImagePath += "barcode_";
            }
            shareImagePath += buildFileName(fileName);

            File img = new File(shareImagePath);
            if (!img.exists()) {
                img.createNewFile();

            } else {
                if (isQRCode) {
                    if (img.delete()) {
                        img.createNewFile();
                    }
                } else {
                    filePath = img.getPath();
                    SuningLog.e("ShareImageUtil", "exist filePath = " + filePath);
                    return filePath;
                }

            }

            outStream = new FileOutputStream(img);
            bos = new BufferedOutputStream(outStream);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            filePath = img.getPath();
            SuningLog.e("ShareImageUtil", "created filePath = " + filePath);
        } catch (IOException e) {
            SuningLog.e("ShareImageUtil", e);
        } finally {
            FileOperationUtils.closeQuietly(outStream);
        }
        return filePath;
    }

    /**
     * 保存图片到本地文件
     *
     * @param bitmap
     * @param sourceUrl 图片url
     * @return 文件保存的全路径
     */
    public static String saveImageToPicDir(Bitmap bitmap, String sourceUrl) {
        // Writes PNG into the picture folder under a name built from sourceUrl by buildFileName.
        // An existing file of that name is always replaced, so saving the same URL twice keeps
        // only the latest bitmap.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, sourceUrl}, null, changeQuickRedirect, true, 10737, new Class[]{Bitmap.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String filePath = "";
        String catchPath = "";
        catchPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "suning.ebuy/pin/pic/";
        File dir = new File(catchPath);
        FileOutputStream outStream = null;
        BufferedOutputStream bos = null;
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String shareImagePath = catchPath;

            shareImagePath += buildFileName(sourceUrl);

            File img = new File(shareImagePath);
            if (!img.exists()) {
                img.createNewFile();

            } else {
                if (img.delete()) {
                    img.createNewFile();
                }

            }

            outStream = new FileOutputStream(img);
            bos = new BufferedOutputStream(outStream);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            filePath = img.getPath();
            SuningLog.e("ShareImageUtil", "created filePath = " + filePath);
        } catch (IOException e) {
            SuningLog.e("ShareImageUtil", e);
        } finally {
            FileOperationUtils.closeQuietly(outStream);
        }
        return filePath;
    }

    public static String buildFileName(String url) {
        // Turns a URL into a flat file name. It joins the last path segments with underscores,
        // lowercases the result, moves a query string, or a suffix found after the first dot, to
        // the front, and removes spaces, line feeds and carriage returns. url must not be null,
        // since trim is called on it directly.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10738, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String[] segments = url.trim().split("/");
        int length = segments.length;

        StringBuffer prePathBuf;
        // After splitting on slashes, more than four segments keep the last three and exactly four
        // keep the last two. Fewer than four leave the whole trimmed text and log it. Example:
        // a/b/c/d/e.jpg has five segments and becomes c_d_e.jpg.
        if (length > 4) {
            prePathBuf = new StringBuffer(segments[length - 3]);
            prePathBuf.append("_").append(segments[length - 2]).append("_").append(segments[length - 1]);
            url = prePathBuf.toString();
        } else if (length > 3) {
            prePathBuf = new StringBuffer(segments[length - 2]);
            prePathBuf.append("_").append(segments[length - 1]);
            url = prePathBuf.toString();
        } else {
            SuningLog.e("ShareImageUtil", "illegal url:" + url);
        }
        // Lowercasing with the English locale gives the same name on every device language
        // setting.
        url = url.toLowerCase(java.util.Locale.ENGLISH);
        int index = url.indexOf("?");
        StringBuffer leafPathBuf;
        // Text after the first ? is moved in front. Example: z_img.png?w=100 becomes
        // w=100_z_img.png. A ? at index 0 is not treated as a query.
        if (index > 0) {
            leafPathBuf = new StringBuffer(url.substring(index + 1)).append("_").append(url.substring(0, index));
            url = leafPathBuf.toString();
        } else {
            // With no query, the text after the first underscore that follows the first dot is
            // moved in front. Example: in p_q.jpg_200w the middle is jpg_200w, so 200w goes first
            // and the result is 200w_p_q.jpg. c_d_e.jpg has no underscore after its dot and stays
            // unchanged.
            int dot = url.indexOf(".");
            if (dot > 0) {
                String middle = url.substring(dot + 1);
                if (middle.contains("_")) {
                    middle = middle.substring(middle.indexOf("_") + 1);
                    int mPos = url.length() - middle.length();
                    leafPathBuf = new StringBuffer(middle).append("_").append(url.substring(0, mPos - 1));
                    url = leafPathBuf.toString();
                }
            }
        }
        // Only spaces, line feeds and carriage returns are removed; tabs and all other characters
        // pass through unchanged.
        if (url.contains(" ")) {// 空格
            url = url.replaceAll(" ", "");
        }
        if (url.contains("\n")) {// 换行
            url = url.replaceAll("\n", "");
        }
        if (url.contains("\r")) {// 回车
            url = url.replaceAll("\r", "");
        }
        return url;
    }

    /**
     * 从远程服务器下载图片
     *
     * @param url
     * @return 返回bitmap
     */
    public static Bitmap downloadBitmap(String url) {
        // Fetches and decodes the image with one HTTP request and blocks the calling thread. Every
        // exception is caught and printed, so it returns null for a malformed URL, a failed or
        // timed-out connection, or a stream that cannot be decoded. A call on the main thread is
        // rejected by Android, and that also yields null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10739, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bitmap = null;
        try {
            URL bmURL = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) bmURL
                    .openConnection();
            // Only connecting is limited, to 6000 ms; reading the body has no limit set here.
            connection.setConnectTimeout(6000); // 设置超时
            connection.setDoInput(true);
            connection.setUseCaches(false); // 缓存
            InputStream inputStream = connection.getInputStream(); // 获得图片的数据流
            bitmap = BitmapFactory.decodeStream(inputStream); // 读取图像数据
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * AsyncTask异步下载网络图片，保存到本地图片目录后通知图库更新
     */
    public static class SaveImageTask extends AsyncTask<String, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The activity supplies sendBroadcast for the media scan after the save.
         */
        public SaveImageTask(Activity activity) {
            this.activity = activity;
        }

        Activity activity;

        @Override
        public Void doInBackground(String... params) {
            // Runs on AsyncTask's background thread with the image URL in params[0]. Any further
            // parameters are ignored, and calling with none throws ArrayIndexOutOfBoundsException.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 10740, new Class[]{String[].class}, Void.class);
            if (proxyResult.isSupported) {
                return (Void) proxyResult.result;
            }
            Bitmap bitmap = downloadBitmap(params[0]);
            // A failed download ends the task with no file written and no broadcast sent.
            if (bitmap == null) {
                return null;
            }
            SuningLog.e("AdvertisingUtil-doInBackground", "bitmap:" + bitmap.toString());
            // The file is named from the same URL through buildFileName, so downloading it again
            // overwrites the earlier copy.
            String filePath = ShareImageUtil.saveImageToPicDir(bitmap, params[0]);
            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(filePath)));
            activity.sendBroadcast(intent);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Only the redirect check and AsyncTask's default behavior run here. The task reports
            // nothing back to its caller.
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10741, new Class[]{Void.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
        }

    }
}
