/*
 * Downloads a URL in one pass to a temp file and renames that file to the save path, with no
 * resume. run needs a 200 reply, overwrites the temp file and reports percent progress straight to
 * the listener. A failed rename is turned into an exception, so the catch block deletes both files
 * and reports failure. An empty url or savePath only logs a warning, and the listener hears
 * nothing.
 */
package com.mivaro.mobile.yunxin.ui.chat.download;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务
 */
public class DownloadTask implements Runnable {

    private Context context;
    private String url;
    private String savePath;
    private DownloadListener2 listener;
    private String tempPath;

    public DownloadTask(Context context, String url, String savePath, String tempPath, DownloadListener2 listener) {
        this.context = context;
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
        this.tempPath = tempPath;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)) {
            SuningLog.i("DownloadTask", "Start download url = " + url);
            HttpURLConnection httpUrlConnection = null;
            InputStream is = null;
            OutputStream os = null;
            try {
                httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
                httpUrlConnection.connect();

                // Any code but 200 fails without touching the files, so a temp file left by an
                // earlier run stays.
                if (httpUrlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                // This is -1 when the server sends no length, and that turns off progress below.
                int contentLength = httpUrlConnection.getContentLength();
                is = httpUrlConnection.getInputStream();
                // Not append mode: an earlier partial temp file is overwritten, since this request
                // always asks for the whole body.
                os = new FileOutputStream(tempPath);

                byte[] buffer = new byte[4096];
                long dataDownloaded = 0L;
                int length;
                while ((length = is.read(buffer)) != -1) {
                    dataDownloaded += length;
                    os.write(buffer, 0, length);
                    if (listener != null && contentLength > 0) {
                        // e.g. 2048 of 8192 bytes gives (2048*100)/8192 = 25. Multiplying first
                        // stops integer division from returning 0 until the last byte.
                        listener.onProgress((int) ((dataDownloaded * 100) / contentLength)); // 百分比
                    }
                }
                os.flush();
                File file = new File(tempPath);
                // 下载完成，重命名临时文件
                if (file.exists()) {
                    // A failed rename is reported as a download failure. After a successful rename
                    // nothing remains at tempPath.
                    if (!file.renameTo(new File(savePath))) {
                        // Thrown so the rename failure reaches the catch block's cleanup and its
                        // failure callback.
                        throw new IOException("rename failed");
                    }
                    file.delete();
                }

                if (listener != null) {
                    listener.onSuccess(url, savePath);
                }

            } catch (Exception e) {
                // 下载失败，清理本地文件，释放资源，通知下载失败
                File saveFile = new File(savePath);
                // Both files are removed on failure, so the next attempt starts from nothing.
                File tmpFile = new File(tempPath);
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                if (listener != null) {
                    listener.onFailure();
                }
            } finally {
                // Close errors are ignored so that disconnect still runs.
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                }
                if (httpUrlConnection != null) {
                    httpUrlConnection.disconnect();
                }
            }
        } else {
            SuningLog.w("DownloadTask", "invalid params");
        }

    }
}
