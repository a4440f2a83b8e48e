/*
 * Upload callback that, when a log-file upload completes, asks StatisticsService to schedule
 * another log-file upload with the same listener after a random delay.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.queue.UploadLogFileTask;

import java.util.Random;

/**
 * 文件上传重试机制
 */
public final class RetryUploadTask implements UploadLogFileTask.UploadCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;
    final CloudytraceLogFileUploadListener listener;

    RetryUploadTask(StatisticsService service1, CloudytraceLogFileUploadListener listener1) {
        this.service = service1;
        this.listener = listener1;
    }

    @Override public final void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21733, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Random().nextInt(60000) yields 0 to 59999 in whatever unit scheduleLogFileUpload uses,
        // so repeated uploads do not all fire at one fixed interval.
        this.service.scheduleLogFileUpload(new Random().nextInt(60000), this.listener);
    }
}
