/*
 * Uploads four socket data sets from the service (basic, read/write, exception and time) in one
 * DataChecker.sendSocketData call; a false result calls saveSocketData, and the four matching
 * stored entries are then removed in either case.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

public final class SocketSendTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    SocketSendTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String uploadParam = StatisticsService.getUploadParam(this.service);
        DataChecker.getInstance(this.service.closeButton);
        // Argument order is basic, rw, exception, time; keep it aligned with sendSocketData's
        // parameter order when editing.
        if (!DataChecker.sendSocketData(uploadParam, this.service.socketBasicData, this.service.socketRwData, this.service.socketExceptionData, this.service.socketTimeData, this.service.getSendOption())) {
            this.service.saveSocketData();
        }
        StatisticsLog.debugLog("--deletesaveddata-socket_data_basic,_rw,_exception,_time-");
        this.service.Okhttp3Interceptor.remove("socket_data_basic");
        this.service.Okhttp3Interceptor.remove("socket_data_rw");
        this.service.Okhttp3Interceptor.remove("socket_data_exception");
        this.service.Okhttp3Interceptor.remove("socket_data_time");
    }
}
