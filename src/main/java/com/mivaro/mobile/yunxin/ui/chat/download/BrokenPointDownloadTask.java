/*
 * Downloads a URL into a temp file, resuming from whatever that file already holds, and renames
 * the file to the save path once the body ends. run checks the params, sends a Range request that
 * starts at the temp file's length, and appends the reply body to the temp file before renaming
 * it. Each path through run ends in notifySuccess or notifyFailure. Subclasses can override those
 * two methods and also the onProgress hook, which does nothing here.
 */
package com.mivaro.mobile.yunxin.ui.chat.download;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 断点下载
 */
public class BrokenPointDownloadTask implements Runnable {

    /**
     * Protected so subclasses can use it in their own callbacks; MessageDownloadTask uses it as
     * its removal key.
     */
    protected String url;
    private String savePath;
    private DownloadListener2 listener;
    private String tempPath;

    public BrokenPointDownloadTask(String url, String savePath, String tempPath, DownloadListener2 listener) {
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
        this.tempPath = tempPath;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)) {
            SuningLog.i("BrokenPointDownloadTask", "Start download url = " + url);
            HttpURLConnection httpUrlConnection = null;
            InputStream is = null;
            OutputStream os = null;
            File file = null;

            // Bytes already on disk set the resume offset. With no temp file the offset is 0, so
            // the request asks for the whole body.
            long downloadByte = 0L;
            try {
                file = new File(tempPath);
                if (file.exists()) {
                    downloadByte = file.length();
                }
                httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
                // Asks for everything from the offset to the end, e.g. bytes=1000- after a
                // 1000-byte partial file.
                httpUrlConnection.addRequestProperty("range", "bytes=" + downloadByte + "-");
                httpUrlConnection.connect();
                int responseCode = httpUrlConnection.getResponseCode();
                // Only 206 counts as a resumed reply. A 200 (the server ignored the range) or any
                // error code drops the partial file, so the next attempt starts from 0.
                if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    // 下载失败，完成本次请求，删除临时文件
                    SuningLog.i("BrokenPointDownloadTask", "responseCode = " + responseCode);
                    if (file.exists()) {
                        file.delete();
                    }
                    notifyFailure();
                    return;
                }

                long contentLength = httpUrlConnection.getContentLength();
                // An unknown length (-1) leaves the total unknown, so no progress is reported.
                long totalSize = contentLength >= 0 ? downloadByte + contentLength : -1; // 总文件大小
                is = httpUrlConnection.getInputStream();
                // Append mode keeps the earlier bytes in front of the new ones.
                os = new FileOutputStream(tempPath, true); // 断点续传

                byte[] buffer = new byte[4096];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    downloadByte += length;
                    os.write(buffer, 0, length);

                    if (totalSize > 0) {
                        // contentLength is only the remaining bytes. With 1000 bytes on disk and
                        // 4000 sent, the total is 5000, and after reading up to 2500 this reports
                        // (100*2500)/5000 = 50.
                        onProgress((int) ((100 * downloadByte) / totalSize)); // 百分比
                    }
                }
                os.flush();
                // 下载完成，重命名临时文件
                if (file.exists()) {
                    // A failed rename keeps the temp file and reports failure. After a successful
                    // rename the temp path is gone, so this delete does nothing.
                    if (!file.renameTo(new File(savePath))) {
                        SuningLog.i("BrokenPointDownloadTask", "rename failed, savePath = " + savePath);
                        notifyFailure();
                        return;
                    }
                    file.delete();
                }

                notifySuccess();

            } catch (Exception e) {
                // 下载失败，清理本地文件，释放资源，通知下载失败
                File saveFile = new File(savePath);
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                notifyFailure();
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
            // An empty url or savePath fails before any file or network work.
            SuningLog.w("BrokenPointDownloadTask", "invalid params");
            notifyFailure();
        }

    }

    public void notifySuccess() {
        if (listener != null) {
            listener.onSuccess(url, savePath);
        }
    }

    public void notifyFailure() {
        if (listener != null) {
            listener.onFailure();
        }
    }

    /**
     * Hook with no effect here. It gets whole percents, and only when the total size is known.
     */
    public void onProgress(int progress) {

    }
}
