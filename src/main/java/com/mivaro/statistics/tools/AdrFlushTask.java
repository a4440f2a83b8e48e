/*
 * Flushes the service's pending adrData: it takes the current string, resets the field to empty,
 * and uploads the captured copy with DataChecker.sendAdrData, saving that copy under
 * "sendQueueAdr" if the send returns false.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

public final class AdrFlushTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    AdrFlushTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String data = this.service.adrData;
        // The field is emptied before the upload, so the send and any failure save use only the
        // captured copy, not whatever adrData holds later.
        this.service.adrData = "";
        final String uploadParam = StatisticsService.getUploadParam(this.service);
        DataChecker.getInstance(this.service.closeButton);
        if (!DataChecker.sendAdrData(uploadParam, data, this.service.getSendOption())) {
            this.service.saveFailedData(data, "sendQueueAdr");
        }
        StatisticsLog.debugLog("--deletesaveddata-adr_data-");
        // The "adr_data" entry is removed whether or not the send succeeded.
        this.service.Okhttp3Interceptor.remove("adr_data");
    }
}
