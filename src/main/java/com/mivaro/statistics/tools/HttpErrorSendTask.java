/*
 * Uploads the service's httpErrorData with DataChecker.sendHttpErrorData, using the upload
 * parameter built from the service and its send option, and passes the same string to
 * saveFailedData under "sendQueuecusHttpError" when the send returns false; the removal and debug
 * log follow in either case.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

public final class HttpErrorSendTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    HttpErrorSendTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // A supported PatchProxy result skips the upload entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String uploadParam = StatisticsService.getUploadParam(this.service);
        DataChecker.getInstance(this.service.closeButton);
        if (!DataChecker.sendHttpErrorData(uploadParam, this.service.httpErrorData, this.service.getSendOption())) {
            this.service.saveFailedData(this.service.httpErrorData, "sendQueuecusHttpError");
        }
        this.service.Okhttp3Interceptor.remove("sendQueuecusHttpError");
        StatisticsLog.debugLog("--deletesaveddata-HttpErrorData-");
    }
}
