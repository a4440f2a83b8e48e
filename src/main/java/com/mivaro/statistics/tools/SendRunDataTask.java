/*
 * Runnable that sends nickName together with the service's perfData, httpData and timeData in a
 * single sendRunData call. It asks the service to save the run data if that call fails, then
 * deletes the four persisted queues run_data, perf_data, http_data and time_data.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

/**
 * 用户数据，将数据发送到服务器
 */
public final class SendRunDataTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    SendRunDataTask(StatisticsService service1) {
        this.service = service1;
    }

    @Override public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21734, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String ur = this.service.getUploadUrl();
        DataChecker.init(this.service.closeButton);
        boolean isSuccessSendQue = DataChecker.sendRunData(ur, this.service.nickName, this.service.perfData, this.service.httpData, this.service.timeData, this.service.getUploadOption());
        if (!isSuccessSendQue) {
            // One failure covers the whole combined batch, and saving goes through
            // saveUnsentRunData rather than one saveUnsentData call per field.
            this.service.saveUnsentRunData();
        }
        StatisticsLog.debugLog("--deletesaveddata-run,perf,http,time_data-");
        //移除时清空持久化文件
        this.service.queueManager.deleteQueue("run_data");
        this.service.queueManager.deleteQueue("perf_data");
        this.service.queueManager.deleteQueue("http_data");
        this.service.queueManager.deleteQueue("time_data");


    }
}
