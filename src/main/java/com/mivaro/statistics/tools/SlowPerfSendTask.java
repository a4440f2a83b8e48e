/*
 * Uploads the service's slowPerfData with DataChecker.sendSlowPerfData, using the service's upload
 * parameter and send option, and saves that data under "sendQueueSlowPerf" when the send returns
 * false.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

public final class SlowPerfSendTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    SlowPerfSendTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String uploadParam = StatisticsService.getUploadParam(this.service);
        DataChecker.getInstance(this.service.closeButton);
        if (!DataChecker.sendSlowPerfData(uploadParam, this.service.slowPerfData, this.service.getSendOption())) {
            this.service.saveFailedData(this.service.slowPerfData, "sendQueueSlowPerf");
        }
        StatisticsLog.debugLog("--deletesaveddata-slowPerf_data-");
        // The "slow_perf_data" entry is removed after either outcome, so on failure the data is
        // kept only through saveFailedData.
        this.service.Okhttp3Interceptor.remove("slow_perf_data");
    }
}
