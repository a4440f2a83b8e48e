/*
 * Sends the service's codePerfData via DataChecker.sendCodePerfData using the service's upload
 * parameter and send option, saving that data under "sendQueueCodePerf" when the send returns
 * false.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

public final class CodePerfSendTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    CodePerfSendTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String uploadParam = StatisticsService.getUploadParam(this.service);
        DataChecker.getInstance(this.service.closeButton);
        if (!DataChecker.sendCodePerfData(uploadParam, this.service.codePerfData, this.service.getSendOption())) {
            this.service.saveFailedData(this.service.codePerfData, "sendQueueCodePerf");
        }
        StatisticsLog.debugLog("--deletesaveddata-codePerf_data-");
        // Removed after either outcome, so a failed batch survives only through saveFailedData,
        // not through the "code_perf_data" entry.
        this.service.Okhttp3Interceptor.remove("code_perf_data");
    }
}
