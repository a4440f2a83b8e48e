/*
 * Runnable that takes and clears pendingCustomData under the service's lock. When canUpload
 * allows, it sends the data as custom data. When uploading is not allowed or the send fails, it
 * saves the data under sendQueuecus.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

/**
 * 待发送的自定义数据，将数据发送到服务器
 */
public final class SendPendingCustomDataTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    SendPendingCustomDataTask(StatisticsService service1) {
        this.service = service1;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21742, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String pendingData;
        // Taking and clearing in one synchronized block keeps two runs from handling the same
        // batch.
        synchronized (this.service) {
            pendingData = this.service.pendingCustomData;
            this.service.pendingCustomData = "";
        }
        // canUpload is checked only after the take, so the field is cleared even when the data is
        // just saved.
        if (this.service.canUpload()) {
            String crashdata = this.service.getUploadUrl();
            DataChecker.init(this.service.closeButton);
            boolean isSuccessCus = DataChecker.sendCustomData(crashdata, pendingData, this.service.getUploadOption());
            if (!isSuccessCus) {
                this.service.saveUnsentData(pendingData, "sendQueuecus");
            }
        } else {
            this.service.saveUnsentData(pendingData, "sendQueuecus");
        }

    }
}
