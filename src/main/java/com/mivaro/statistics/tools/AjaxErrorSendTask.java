/*
 * Uploads the service's ajaxErrorData with DataChecker.sendAjaxErrorData and, if that returns
 * false, saves the same string under "sendQueueAjax"; the stored "ajaxError" entry is removed
 * afterwards in both cases.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

public final class AjaxErrorSendTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    AjaxErrorSendTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String uploadParam = StatisticsService.getUploadParam(this.service);
        DataChecker.getInstance(this.service.closeButton);
        if (!DataChecker.sendAjaxErrorData(uploadParam, this.service.ajaxErrorData, this.service.getSendOption())) {
            this.service.saveFailedData(this.service.ajaxErrorData, "sendQueueAjax");
        }
        // Here the removal comes before the debug log, and the key removed ("ajaxError") differs
        // from the save key ("sendQueueAjax").
        this.service.Okhttp3Interceptor.remove("ajaxError");
        StatisticsLog.debugLog("--deletesaveddata-AjaxErrorData-");
    }
}
