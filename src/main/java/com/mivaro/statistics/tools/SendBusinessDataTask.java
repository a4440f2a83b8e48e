/*
 * Runnable that takes the service's accumulated businessData, sends it through DataChecker to the
 * upload URL, and saves it under sendQueuebusi if the send fails.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

/**
 * 业务数据，将数据发送到服务器
 */
public final class SendBusinessDataTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;


    SendBusinessDataTask(StatisticsService service) {
        this.service = service;
    }

    @Override public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21738, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Takes the batches that setBusiExceptionData handed over; an earlier run may have taken them all.
        final String businessData;
        // Reading and clearing under one lock on the service means two runs cannot both take the
        // same batch; code that appends must hold the same lock, or its text could be wiped by the
        // reset.
        synchronized (this.service) {
            businessData = this.service.businessData;
            this.service.businessData = "";
        }
        // Empty data skips the DataChecker init, the request and the save entirely.
        if (businessData.isEmpty()) {
            return;
        }
        String ur = this.service.getUploadUrl();
        DataChecker.init(this.service.closeButton);
        // Sends businessData; pendingBusinessData is not sent here.
        boolean isSuccess = DataChecker.sendBusinessData(ur, businessData, this.service.getUploadOption());
        if (!isSuccess) {
            this.service.saveUnsentData(businessData, "sendQueuebusi");
        }
        StatisticsLog.debugLog("--deletesaveddata-business_data-");
    }
}
