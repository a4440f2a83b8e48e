/*
 * Runnable that sends the service's dnsData to the upload URL through DataChecker, saves it under
 * sendQueuedns when the send fails, and then deletes the persisted dns_data queue.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

/**
 * dns数据，将数据发送到服务器
 */
public final class SendDnsDataTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    SendDnsDataTask(StatisticsService service1) {
        this.service = service1;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21736, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String ur = this.service.getUploadUrl();
        DataChecker.init(this.service.closeButton);
        boolean isSuccessSendQue = DataChecker.sendDnsData(ur, this.service.dnsData, this.service.getUploadOption());
        if (!isSuccessSendQue) {
            this.service.saveUnsentData(this.service.dnsData, "sendQueuedns");
        }
        StatisticsLog.debugLog("--deletesaveddata-dns_data-");
        // The dns_data queue is cleared after success and failure alike, so a failed batch is kept
        // only through the sendQueuedns save above.
        this.service.queueManager.deleteQueue("dns_data");

    }
}
