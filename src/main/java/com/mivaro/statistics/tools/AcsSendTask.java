/*
 * Sends the service's acsData through DataChecker.sendAcsData, using the upload parameter built
 * from the service and its send option; a false result passes the same data to saveFailedData
 * under "sendQueueAcs".
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

public final class AcsSendTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    AcsSendTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // A supported PatchProxy result means the call was handled elsewhere, so the normal upload
        // is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String uploadParam = StatisticsService.getUploadParam(this.service);
        DataChecker.getInstance(this.service.closeButton);
        if (!DataChecker.sendAcsData(uploadParam, this.service.acsData, this.service.getSendOption())) {
            this.service.saveFailedData(this.service.acsData, "sendQueueAcs");
        }
        StatisticsLog.debugLog("--deletesaveddata-acs_data-");
        // This runs after both outcomes, so the stored "acs_data" entry is dropped even when the
        // data was saved as failed.
        this.service.Okhttp3Interceptor.remove("acs_data");
    }
}
