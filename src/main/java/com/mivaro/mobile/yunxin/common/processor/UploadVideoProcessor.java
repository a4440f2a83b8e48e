/*
 * Uploads a video message's file and its thumbnail, then rewrites the message content with the
 * remote URLs. run reads the local paths from the message's JSON content and starts two uploads,
 * using NewUploadFileProcessor or UploadFileProcessor according to a switch. It then blocks until
 * uploadLatch reaches zero and reads videoUrl and thumbnailUrl, which are package-private so the
 * listeners built with this processor can reach them. Because run blocks its thread, it belongs on
 * a background thread.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class UploadVideoProcessor implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 视频上传回调
     */
    public interface UploadVideoCallback {
        void onUploadSuccess(MsgEntity message, String filePath);

        void onUploadProgress(MsgEntity message, int progress);

        void onUploadFailed(MsgEntity message);
    }


    Context context;
    UploadVideoCallback callback;
    /**
     * Starts at 2, one count per upload. A CountDownLatch cannot be reset, so each instance
     * supports a single run.
     */
    CountDownLatch uploadLatch = new CountDownLatch(2);
    MsgEntity message;
    String thumbnailUrl;
    String videoUrl;

    public UploadVideoProcessor(Context context, MsgEntity message, UploadVideoCallback callback) {
        this.context = context;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14698, new Class[0], Void.TYPE).isSupported)
            return;
        // The content is parsed as JSON with fileUrl and thumbnailUrl keys. If parsing fails, the
        // exception is ignored and both paths stay null; if a key is missing, optString gives "".
        String videoPath = message.getMsgContent();
        String localVideoFilePath = null;
        String localThumbnailUrl = null;

        try {
            JSONObject json = new JSONObject(videoPath);
            localVideoFilePath = json.optString("fileUrl");
            localThumbnailUrl = json.optString("thumbnailUrl");
            SuningLog.i("UploadVideoProcessor", "run:video file upload localVideoFilePath = " + localVideoFilePath);
            SuningLog.i("UploadVideoProcessor", "run:video file upload localThumbnailUrl = " + localThumbnailUrl);

        } catch (Exception e) {

        }

        // Both branches start the video upload before the thumbnail upload. In the second branch
        // both go to UploadFileProcessor's shared single thread, so they run one after the other.
        if (YxSwitchConfig.getInstance().needNewUploaderSwitch(context)) {
            new NewUploadFileProcessor(context, new VideoFileUploadListener(this), ChatConfig.getInstance(context.getApplicationContext()).getUploadFileUrl()).uploadFile(localVideoFilePath);
            new NewUploadFileProcessor(context, new ThumbnailUploadListener(this), ChatConfig.getInstance(context.getApplicationContext()).getUploadFileUrl()).uploadFile(localThumbnailUrl);
        } else {
            // 上传文件
            new UploadFileProcessor(context, new VideoFileUploadRetryListener(this), ChatConfig.getInstance(context.getApplicationContext()).getUploadFileUrl()).uploadFile(localVideoFilePath);
            //上传缩略图
            new UploadFileProcessor(context, new ThumbnailUploadRetryListener(this), ChatConfig.getInstance(context.getApplicationContext()).getUploadFileUrl()).uploadFile(localThumbnailUrl);
        }


        try {
            // If the thread is interrupted while waiting, await throws InterruptedException, which
            // the catch below reports as a failure.
            uploadLatch.await();
            SuningLog.i("UploadVideoProcessor", "all upload success");
            SuningLog.i("UploadVideoProcessor", "videoUrl = " + videoUrl);
            SuningLog.i("UploadVideoProcessor", "thumbnailUrl = " + thumbnailUrl);

            // Success depends only on videoUrl. A null thumbnailUrl still counts as success, and
            // JSONObject.put with a null value leaves that key out of the new content.
            if (!TextUtils.isEmpty(videoUrl)) {
                JSONObject newVideoJson = new JSONObject();
                newVideoJson.put("thumbnailUrl", thumbnailUrl);
                newVideoJson.put("fileUrl", videoUrl);
                // The message is changed in place, so the MsgEntity handed to onUploadSuccess
                // holds the remote URLs rather than the local paths.
                message.setMsgContent(newVideoJson.toString());
                if (callback != null) {
                    callback.onUploadSuccess(message, videoUrl);
                }
            } else {
                if (callback != null) {
                    callback.onUploadFailed(message);
                }
            }

        } catch (Exception e) {
            // Any exception after the uploads are started ends here, including a JSONException
            // from put, and is reported through onUploadFailed with the same message.
            if (callback != null) {
                callback.onUploadFailed(message);
            }
        }

    }


}
