/*
 * Uploads a local file as a multipart HTTP POST and reports success with the returned path,
 * failure, or progress through an UploadFileCallback. uploadFile queues work on one static
 * single-thread executor shared by every instance, so all uploads in the process run one after
 * another. The queued task sets filePath and calls run, which builds and sends the request;
 * parseUploadResponse then reads the JSON reply. The screen size read in the constructor is used
 * for files other than .amr and .mp4. Progress flows from MultipartEntity through
 * UploadProgressListener2 back to the callback.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MultipartEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class UploadFileProcessor implements Runnable {
    public static ChangeQuickRedirect uploadPatch;
    private String uploadUrl;
    private String filePath;

    /**
     * Static and single-threaded, so a long upload from any instance delays every upload queued
     * after it.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;

    UploadFileCallback callback;
    /**
     * Built in a field initializer; it only keeps this reference and reads the callback when
     * progress arrives.
     */
    private MultipartEntity.ProgressListener progressListener = new UploadProgressListener2(this);

    /**
     * Fallback size, used when the display cannot be read or reports zero.
     */
    private int width = 320, height = 640;

    public UploadFileProcessor(Context context, UploadFileCallback callback, String uploadUrl) {
        this.context = context;
        this.callback = callback;
        this.uploadUrl = uploadUrl;
        // Any exception while getting the display leaves the 320x640 defaults in place.
        try {

            Display display = ((WindowManager)context
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            height = display.getHeight();
            width = display.getWidth();
        } catch (Exception e) {
        }
        // A zero from the display also falls back, e.g. a height of 0 becomes 640 while a real
        // width is kept.
        if (height == 0)
            height = 640;
        if (width == 0)
            width = 320;
        SuningLog.i("UploadFileProcessor", "UploadFileProcessore url = " + this.uploadUrl);
    }

    public void uploadFile(String filePath) {
        // If a hot patch covers this method, PatchProxy runs it and nothing is queued.
        if (PatchProxy.proxy(new Object[]{filePath}, this, uploadPatch, false, 14694, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // A null path returns without touching the callback, so the caller gets neither success
        // nor failure for this request.
        if (filePath == null) {
            SuningLog.w("UploadFileProcessor", "_fun#upload image is null");
            return;
        }
        final String path = filePath;
        SuningLog.i("UploadFileProcessor", "UploadFileProcessore upload filePath= " + path);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // filePath is set on the worker thread just before run. Because the executor has
                // one thread, a later uploadFile on this instance can only change the field after
                // this upload has finished.
                UploadFileProcessor.this.filePath = path;
                UploadFileProcessor.this.run();
            }
        });
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, uploadPatch, false, 14695, new Class[0], Void.TYPE).isSupported)
            return;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // With no URL given, the configured upload URL is used. Appending "" turns a null
            // config value into the string "null" instead of null.
            if (TextUtils.isEmpty(uploadUrl)) {
                uploadUrl = ChatConfig.getInstance(context.getApplicationContext()).getUploadFileUrl() + "";
            }
            SuningLog.i("UploadFileProcessor", "Upload image url = " + uploadUrl);
            SuningLog.i("UploadFileProcessor", "Upload image local path =" + filePath);
            File image = new File(filePath);
            MultipartEntity equity = new MultipartEntity();
            // .amr and .mp4 files are sent unchanged; every other file goes through
            // addResizedFilePart with the screen width and height.
            if (filePath.endsWith(".amr") || filePath.endsWith(".mp4")) {
                SuningLog.i("UploadFileProcessor", "Upload voice :上传语音、视频文件");
                equity.addFilePart("file", image, true);
            } else
                equity.addResizedFilePart("file", image, true, width, height);

            // The listener is attached before execute, so progress can be reported while the body
            // is being sent.
            equity.setProgressListener(progressListener);
            HttpPost post = new HttpPost(uploadUrl);
            post.setEntity(equity);
            HttpResponse httpResponse = httpClient.execute(post);
            parseUploadResponse(httpResponse);
            SuningLog.i("UploadFileProcessor", "Upload image completed :" + filePath);
        } catch (Exception e) {
            SuningLog.e("UploadFileProcessor", "_fun#run:" + e);
            if (callback != null) {
                callback.onUploadFailed();
            }
        } finally {
            // Runs on every path, releasing the client that was created for this single upload.
            httpClient.getConnectionManager().shutdown();
        }
    }

    private void parseUploadResponse(HttpResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, uploadPatch, false, 14696, new Class[]{HttpResponse.class}, Void.TYPE).isSupported)
            return;
        BufferedReader inReader = null;
        try {
            // The whole body is read line by line, with a newline after each line, and then parsed
            // as one JSON object.
            inReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuilder responseBuilder = new StringBuilder();
            String lineTxt = null;
            while ((lineTxt = inReader.readLine()) != null) {
                responseBuilder.append(lineTxt).append("\n");
            }
            SuningLog.i("UploadFileProcessor", "_fun#doUploadResult:Upload image doUploadResult :" + responseBuilder);
            JSONObject jsonObject = new JSONObject(responseBuilder.toString());
            // getString throws if "result" is missing. That exception goes to the catch below,
            // which does the same as an empty path: it logs the failure statistic and calls
            // onUploadFailed.
            String path = jsonObject.getString("result");
            // With no callback set, neither a success nor the failure statistic is recorded.
            if (callback != null) {
                if (!TextUtils.isEmpty(path))
                    callback.onUploadSuccess(path);
                else {
                    StatisticsUtils.getInstance(context).logFailureWithClass(context,
                            "云信会话页面",
                            ChatConfig.getInstance(context).getUploadFileUrl(),
                            StatisticsUtils.joinWithDash("appuploadimage", "2102"),
                            "上传图片失败", getClass());
                    callback.onUploadFailed();
                }
            }
        } catch (Exception e) {
            SuningLog.e("UploadFileProcessor", "_fun#run:" + e);
            if (callback != null) {
                StatisticsUtils.getInstance(context).logFailureWithClass(context,
                        "云信会话页面",
                        ChatConfig.getInstance(context).getUploadFileUrl(),
                        StatisticsUtils.joinWithDash("appuploadimage", "2102"),
                        "上传图片失败", getClass());
                callback.onUploadFailed();
            }
        } finally {
            if (inReader != null) {
                try {
                    // A failure to close the reader is only logged; the callback has already been
                    // called by then.
                    inReader.close();
                } catch (IOException e) {
                    SuningLog.e("UploadFileProcessor", "_fun#run:" + e);
                }
            }
        }
    }

    /**
     * onUploadSuccess and onUploadFailed are called on the shared upload worker thread, so any UI
     * work they do has to be posted to the main thread.
     */
    public interface UploadFileCallback {
        void onUploadSuccess(String imgUrl);

        void onUploadFailed();

        void onProgress(int progress);
    }

}
