/*
 * Receives the outcome of a thumbnail upload for UploadVideoProcessor and records it in that
 * processor's shared fields. Success stores the returned name in thumbnailUrl, and failure logs a
 * statistics event under this class. Both count down uploadLatch exactly once, so a failed
 * thumbnail still counts toward the latch while thumbnailUrl keeps its previous value.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

public class ThumbnailUploadListener implements UploadFileProcessor.UploadFileCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UploadVideoProcessor processor;

    ThumbnailUploadListener(UploadVideoProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onUploadSuccess(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 14702, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("UploadVideoProcessor", "onSuccess:thumbnail file upload success = " + name);
        processor.thumbnailUrl = name;
        processor.uploadLatch.countDown();
    }

    /**
     * Thumbnail progress is ignored; only the video listeners forward progress.
     */
    @Override
    public void onProgress(int progressValue) {

    }

    @Override
    public void onUploadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsUtils.getInstance(processor.context).logFailureWithClass(processor.context, "云信会话页面", ChatConfig.getInstance(processor.context).getCustNum(), StatisticsUtils.joinWithDash("appuploadthumbnailimage", "2102"), "上传缩略图失败", getClass());

        processor.uploadLatch.countDown();

    }
}
