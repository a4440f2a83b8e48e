/*
 * Uploads the service's fstData with DataChecker.sendFstData, saving it under "sendQueueFst" on a
 * false result, then empties fstQueue.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

public final class FstSendTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    FstSendTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String uploadParam = StatisticsService.getUploadParam(this.service);
        DataChecker.getInstance(this.service.closeButton);
        if (!DataChecker.sendFstData(uploadParam, this.service.fstData, this.service.getSendOption())) {
            this.service.saveFailedData(this.service.fstData, "sendQueueFst");
        }
        StatisticsLog.debugLog("--deletesaveddata-fst_data-");
        // Resets fstQueue after either outcome; unlike FstFlushTask, no lock on the service is
        // held here, and no stored entry is removed.
        this.service.fstQueue = "";
    }
}
