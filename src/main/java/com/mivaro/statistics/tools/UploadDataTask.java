/*
 * Runnable that passes the service's closeButton to uploadData, reading the field when run
 * executes rather than when the task is built.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 上传数据任务
 */
public final class UploadDataTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;


    UploadDataTask(StatisticsService service1) {
        this.service = service1;
    }

    @Override public final void run() {
        // A supported redirect in changeQuickRedirect replaces the whole upload call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21731, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.service.uploadData(this.service.closeButton);
    }
}
