/*
 * Flushes fstQueue: under the service's monitor it takes the queued string and empties the field,
 * then uploads the copy with DataChecker.sendFstData when canUpload() allows, saving it under
 * "sendQueueFst" if the send fails or uploading is not allowed.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

public final class FstFlushTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    FstFlushTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String data;
        // Holding the service lock makes the read and the reset one step, so code that appends to
        // fstQueue under the same lock cannot add between them and have its data cleared unsent.
        synchronized (this.service) {
            data = this.service.fstQueue;
            this.service.fstQueue = "";
        }
        if (this.service.canUpload()) {
            final String uploadParam = StatisticsService.getUploadParam(this.service);
            DataChecker.getInstance(this.service.closeButton);
            if (!DataChecker.sendFstData(uploadParam, data, this.service.getSendOption())) {
                this.service.saveFailedData(data, "sendQueueFst");
            }
            return;
        }
        this.service.saveFailedData(data, "sendQueueFst");
    }
}
