/*
 * Flushes busiData: takes the current string and empties the field, then uploads the copy with
 * DataChecker.sendBusiData, or, when canUpload() is false, saves it straight under "sendQueuebusi"
 * without trying.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

public final class BusiSendTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    BusiSendTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String data = this.service.busiData;
        this.service.busiData = "";
        if (this.service.canUpload()) {
            final String uploadParam = StatisticsService.getUploadParam(this.service);
            DataChecker.getInstance(this.service.closeButton);
            // A failed upload also ends in saveFailedData, so the captured data reaches either the
            // upload or the failed queue on every path; no stored entry is removed here.
            if (!DataChecker.sendBusiData(uploadParam, data, this.service.getSendOption())) {
                this.service.saveFailedData(data, "sendQueuebusi");
            }
            return;
        }
        this.service.saveFailedData(data, "sendQueuebusi");
    }
}
