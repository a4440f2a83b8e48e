/*
 * Runnable that sends the service's anrData to the upload URL through DataChecker, saves it under
 * the key sendQueueAnr if the send fails, and then deletes the service's saved ANR data.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

/**
 * anr数据，将数据发送到服务器
 */
public final class SendAnrDataTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    SendAnrDataTask(StatisticsService service1) {
        this.service = service1;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21741, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String ur = this.service.getUploadUrl();
        // DataChecker.init runs before the send on every run, with the service's current
        // closeButton.
        DataChecker.init(this.service.closeButton);
        boolean isSuccessSendQue = DataChecker.sendAnrData(ur, this.service.anrData, this.service.getUploadOption());
        if (!isSuccessSendQue) {
            this.service.saveUnsentData(this.service.anrData, "sendQueueAnr");
        }
        StatisticsLog.debugLog("--deletesaveddata-ant-");
        // Deletion runs whether or not the send succeeded, so a failed batch is kept only through
        // the saveUnsentData call above.
        this.service.deleteSavedAnrData();
    }
}
