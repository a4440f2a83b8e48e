/*
 * Runnable that sends the service's crashData to the upload URL through DataChecker and logs the
 * result. It saves the data under sendQueuecrash on failure and then deletes the persisted
 * crash_data queue.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

/**
 * 性能崩溃数据，将数据发送到服务器
 */
public final class SendCrashDataTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    SendCrashDataTask(StatisticsService service1) {
        this.service = service1;
    }

    @Override public final void run() {
        // A supported redirect in changeQuickRedirect replaces the whole send.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21735, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String ur = this.service.getUploadUrl();
        DataChecker.init(this.service.closeButton);
        boolean isSuccessSendQue = DataChecker.sendCrashData(ur, this.service.crashData, this.service.getUploadOption());
        StatisticsLog.debugLog("性能崩溃数据发送-----> " + isSuccessSendQue);
        if (!isSuccessSendQue) {
            this.service.saveUnsentData(this.service.crashData, "sendQueuecrash");
        }
        StatisticsLog.debugLog("--deletesaveddata-crash_data-");
        // The crash_data queue is deleted after either outcome, so a failed batch is kept only if
        // saveUnsentData stored it.
        this.service.queueManager.deleteQueue("crash_data");

    }
}
