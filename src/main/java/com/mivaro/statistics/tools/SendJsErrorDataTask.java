/*
 * Runnable that sends the service's jsErrorData to the upload URL through DataChecker, saves it
 * under sendQueueJs when the send fails, and then deletes the persisted jsError queue.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

/**
 * js错误数据，将数据发送到服务器
 */
public final class SendJsErrorDataTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    SendJsErrorDataTask(StatisticsService service1) {
        this.service = service1;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21739, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String ur = this.service.getUploadUrl();
        // DataChecker is initialised with closeButton as read at run time, just before the send.
        DataChecker.init(this.service.closeButton);
        boolean isSuccessSendQue = DataChecker.sendJsErrorData(ur, this.service.jsErrorData, this.service.getUploadOption());
        if (!isSuccessSendQue) {
            this.service.saveUnsentData(this.service.jsErrorData, "sendQueueJs");
        }
        StatisticsLog.debugLog("--deletesaveddata-jsErrorData-");
        // The jsError queue is cleared after either outcome, so a failed batch is kept only
        // through the sendQueueJs save.
        this.service.queueManager.deleteQueue("jsError");

    }
}
