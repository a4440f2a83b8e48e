/*
 * Uploads one local file as a multipart file task and reports success, failure and, for .mp4
 * files, progress to an UploadFileCallback. uploadFile stores the path and starts the task, which
 * then asks getUrl for the endpoint and getByteArrayMap for the body. In the body, .amr and .mp4
 * files are read raw and other files are read scaled to the screen size. If reading fails,
 * readFailed is set and failure is reported at once, which keeps the response handlers from
 * reporting it again. A non-empty "result" string in the response is passed on as the file id.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningFileTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.util2.FileBytesHelper;
import com.mivaro.mobile.yunxin.common.util.UrlUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewUploadFileProcessor extends SuningFileTask {
    /**
     * Package-private so UploadProgressListener can forward progress to it.
     */
    UploadFileProcessor.UploadFileCallback callback;
    /**
     * Fallback bounds for scaling images, used when the display size cannot be read or reads as
     * zero.
     */
    private int width = 320;
    private int height = 640;
    private Context context;
    private String filePath;
    private SuningFileTask.ProgressListener progressListener = new UploadProgressListener(this);
    /**
     * Set by getByteArrayMap when the file could not be read. It is reset on each uploadFile, so
     * responses to a later upload are not silenced.
     */
    private boolean readFailed;

    private String url;

    public NewUploadFileProcessor(Context context, UploadFileProcessor.UploadFileCallback callback, String url) {
        this.url = url;
        this.callback = callback;
        this.context = context;
        try {
            // Any exception while reading the display is swallowed, leaving the default size.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            height = display.getHeight();
            width = display.getWidth();
        } catch (Exception e) {
        }
        // Each zero dimension falls back on its own: a reading of width 1080 and height 0 ends as
        // 1080 by 640.
        if (height == 0) {
            height = 640;
        }
        if (width == 0) {
            width = 320;
        }
    }

    public void uploadFile(String filePath) {

        // A null path logs and returns without starting the task or calling the callback.
        if (filePath == null) {
            SuningLog.w("NewUploadFileProcessor", "_fun#upload image is null");
            return;
        }
        this.filePath = filePath;
        this.readFailed = false;
        SuningLog.i("NewUploadFileProcessor", "NewUploadFileProcessor upload filePath= " + filePath);
        // Only video uploads get progress reports. The listener is attached before execute, so it
        // is in place when sending starts.
        if (this.filePath.endsWith(".mp4")) {
            setProgressListener(progressListener);
        }
        execute();
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Skipped when readFailed, because getByteArrayMap has already reported the failure. A
        // null JSON, or an empty or missing result string, counts as failure and is logged to
        // statistics before the callback.
        if (callback != null && !readFailed) {
            if (json != null) {
                String fileId = json.optString("result");
                if (!TextUtils.isEmpty(fileId)) {
                    callback.onUploadSuccess(fileId);
                } else {
                    StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面",
                            ChatConfig.getInstance(context).getCustNum(), StatisticsUtils.joinWithDash("appuploadimage",
                                    "2102"), "上传图片失败", this.getClass());
                    callback.onUploadFailed();
                }
            } else {
                StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面",
                        ChatConfig.getInstance(context).getCustNum(), StatisticsUtils.joinWithDash("appuploadimage",
                                "2102"), "上传图片失败", this.getClass());
                callback.onUploadFailed();
            }
        }
        SuningLog.i("NewUploadFileProcessor:" + json);
        // Returns null in every case; the outcome reaches the caller only through the callback.
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(int statusCode, String message) {
        if (callback != null && !readFailed) {
            callback.onUploadFailed();
        }
        return null;
    }

    @Override
    public String getUrl() {
        // An empty url is filled from the configured upload address. The value is then passed
        // through UrlUtils filtering on every call and stored back into url.
        if (TextUtils.isEmpty(url) && context != null) {
            url = "" + ChatConfig.getInstance(context.getApplicationContext()).getUploadFileUrl();
        }
        url = UrlUtils.getSuningFilterUrl(url);
        return url;
    }

    @Override
    public String getFileFormName() {
        return "file";
    }

    @Override
    public Map<String, byte[]> getByteArrayMap() {
        Map<String, byte[]> fileMap = new HashMap<String, byte[]>();

        try {
            byte[] uploadByte;
            File file = new File(filePath);
            String name = file.getName();
            // The map key is the file's own name, for example voice.amr for /sdcard/a/voice.amr.
            // Audio and video are sent as they are; any other file is treated as an image and
            // scaled to fit width and height.
            if (filePath.endsWith(".amr") || filePath.endsWith(".mp4")) {
                uploadByte = FileBytesHelper.readBytes(filePath);
                fileMap.put(name, uploadByte);
            } else {
                uploadByte = FileBytesHelper.readScaledBytes(width, height, filePath);
                fileMap.put(name, uploadByte);
            }
            // A null read still leaves an entry in the map whose value is null; the failure is
            // marked and reported once here.
            if (null == uploadByte) {
                readFailed = true;
                if (callback != null) {
                    callback.onUploadFailed();
                }
            }

        } catch (Exception e) {
            // Any exception, such as an unreadable file, gets the same failure handling, and the
            // map returned stays empty.
            SuningLog.e("NewUploadFileProcessor", "_fun#getByteArrayMap:" + e);
            readFailed = true;
            if (callback != null) {
                callback.onUploadFailed();
            }
        }
        return fileMap;
    }

    @Override
    public List<File> getPostFileList() {
        // Only the byte map carries content; no plain files or text fields are posted.
        return null;
    }

    @Override
    public List<NameValuePair> getPostTextList() {
        return null;
    }

}
