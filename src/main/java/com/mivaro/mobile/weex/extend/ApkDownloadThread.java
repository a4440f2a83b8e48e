/*
 * Downloads a file over HTTP on a background thread into the external storage root under the given
 * name, driving a progress dialog from the running byte count. The name is first checked to
 * resolve inside that directory. Success, or any exception, is reported to the callback from this
 * thread. The finally block closes the streams, disconnects and dismisses the dialog on every
 * path.
 */
package com.mivaro.mobile.weex.extend;

import android.app.ProgressDialog;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloadThread extends Thread {
    public static ChangeQuickRedirect patchRedirect;
    final String url;
    final ProgressDialog progressDialog;
    final String packageName;
    final ApkUtils.InstallCallback callback;

    ApkDownloadThread(String url, ProgressDialog dialog, String name, ApkUtils.InstallCallback callback) {
        this.url = url;
        this.progressDialog = dialog;
        this.packageName = name;
        this.callback = callback;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        HttpURLConnection conn = null;
        try {
            StringBuffer sb = new StringBuffer();
            File directory = Environment.getExternalStorageDirectory();
            File file = new File(directory, packageName);
            // Comparing canonical paths rejects names like "../x.apk" that resolve outside the
            // storage root. A rejected name takes the same failure path as a network error.
            if (!isInsideDirectory(directory, file)) {
                throw new IOException("invalid file name: " + packageName);
            }
            URL serverUrl = new URL(url);
            conn = (HttpURLConnection) serverUrl.openConnection();
            conn.setInstanceFollowRedirects(true);
            // 超时
            conn.setConnectTimeout(10000);
            // 进度条最大值为内容长度
            progressDialog.setMax(conn.getContentLength());

            InputStream inputStream = conn.getInputStream();
            if (null != inputStream) {
                bufferedInputStream = new BufferedInputStream(inputStream);

                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int length;
                int total = 0;
                // Each read copies up to 1024 bytes and adds them to total. For example, reads of
                // 1024, 1024 and 300 bytes set the progress to 1024, 2048 and 2348.
                while ((length = bufferedInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                    // 更新进度条
                    total += length;
                    progressDialog.setProgress(total);
                }
                inputStream.close();
                fileOutputStream.flush();
            }
            // Runs on this worker thread, not the UI thread. It is also reached when the input
            // stream is null and nothing was written.
            callback.onSuccess();
        } catch (Exception e) {
            SuningLog.e("ApkUtils", e.getMessage());
            callback.onFailure();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e1) {
                SuningLog.e("ApkUtils", e1.getMessage());
            }

            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (IOException e) {
                SuningLog.e("ApkUtils", e.getMessage());
            }

            if (conn != null) {
                conn.disconnect();
            }

            // The dialog is dismissed after the callback has run, whichever path was taken.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * A trailing separator is added before the prefix test, so a sibling such as "/sdcard2" does
     * not count as inside "/sdcard". The directory itself also fails, because its own canonical
     * path lacks the trailing separator.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
}
