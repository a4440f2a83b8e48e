/*
 * Unlike AdrFlushTask, uploads the service's adrData as it currently stands without clearing the
 * field, and saves it under "sendQueueAdr" when DataChecker.sendAdrData returns false.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

public final class AdrSendTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    AdrSendTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String uploadParam = StatisticsService.getUploadParam(this.service);
        DataChecker.getInstance(this.service.closeButton);
        if (!DataChecker.sendAdrData(uploadParam, this.service.adrData, this.service.getSendOption())) {
            this.service.saveFailedData(this.service.adrData, "sendQueueAdr");
        }
        StatisticsLog.debugLog("--deletesaveddata-adr_data-");
        // The "adr_data" entry is removed after either outcome, while the adrData field itself
        // keeps its value.
        this.service.Okhttp3Interceptor.remove("adr_data");
    }
}
