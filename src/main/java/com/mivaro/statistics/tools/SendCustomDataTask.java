/*
 * Runnable that takes and clears the service's customData, sends it to the upload URL through
 * DataChecker, and saves it under sendQueuecus when the send fails; an empty take returns early.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

/**
 * 自定义数据，将数据发送到服务器
 */
public final class SendCustomDataTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;


    SendCustomDataTask(StatisticsService service) {
        this.service = service;
    }

    @Override public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21737, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Takes the batches that setCustomData handed over; an earlier run may have taken them all.
        final String customData;
        // The read and the reset share one synchronized block on the service, so concurrent runs
        // cannot both send one batch, provided writers lock the same object.
        synchronized (this.service) {
            customData = this.service.customData;
            this.service.customData = "";
        }
        if (customData.isEmpty()) {
            return;
        }
        String ur = this.service.getUploadUrl();
        DataChecker.init(this.service.closeButton);
        boolean isSuccessSendQue = DataChecker.sendCustomData(ur, customData, this.service.getUploadOption());
        if (!isSuccessSendQue) {
            // sendQueuecus is also the key SendPendingCustomDataTask saves under, so both
            // custom-data paths save failed data under one key.
            this.service.saveUnsentData(customData, "sendQueuecus");
        }
        StatisticsLog.debugLog("--deletesaveddata-custom_data-");
    }
}
