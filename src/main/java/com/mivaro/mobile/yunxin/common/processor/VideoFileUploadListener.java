/*
 * Receives the outcome and progress of the video file upload for UploadVideoProcessor. Success
 * stores the returned name in videoUrl and counts down uploadLatch. Failure logs a statistics
 * event with its own file-upload codes and also counts the latch down, leaving videoUrl as it was.
 * Progress values are forwarded, together with the processor's message, to its callback.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

public class VideoFileUploadListener implements UploadFileProcessor.UploadFileCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UploadVideoProcessor processor;

    VideoFileUploadListener(UploadVideoProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onUploadSuccess(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 14699, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("UploadVideoProcessor", "onSuccess:video file upload success = " + name);
        processor.videoUrl = name;
        processor.uploadLatch.countDown();
    }

    @Override
    public void onProgress(int progressValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(progressValue)}, this, changeQuickRedirect, false, 14700, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Progress is forwarded only when a callback is set. The processor's message field tells
        // the callback which message the progress value belongs to.
        if (processor.callback != null) {
            processor.callback.onUploadProgress(processor.message,progressValue);
        }
    }

    @Override
    public void onUploadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the appuploadfile event code, where the thumbnail listeners use
        // appuploadthumbnailimage.
        StatisticsUtils.getInstance(processor.context).logFailureWithClass(processor.context, "云信会话页面", ChatConfig.getInstance(processor.context).getCustNum(), StatisticsUtils.joinWithDash("appuploadfile", "2102"), "上传文件失败", getClass());
        processor.uploadLatch.countDown();

    }
}
