/*
 * Turns byte-count progress from the file task into a whole percentage for
 * NewUploadFileProcessor's callback.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningFileTask;

public class UploadProgressListener implements SuningFileTask.ProgressListener {
    final NewUploadFileProcessor uploader;

    UploadProgressListener(NewUploadFileProcessor uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(long current, long total, boolean finish) {
        try {
            if (uploader.callback != null && total != 0) {
                // Float division followed by truncation: 512 of 2048 bytes gives 0.25 and progress
                // 25. A zero total is skipped, and any exception, including one thrown by the
                // callback, is swallowed.
                float ratio = (float) current / total;
                int progress = (int) (ratio * 100);
                uploader.callback.onProgress(progress);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(Exception e) {
    }
}
