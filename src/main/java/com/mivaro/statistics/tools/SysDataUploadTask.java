/*
 * Waits until the service's settingLoading flag turns false, then builds the upload parameter and
 * calls uploadSysData on the DataChecker instance, logging whether that upload succeeded.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

// 上传设置返回的sys_data数据
public final class SysDataUploadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService.ServiceHolder owner;

    SysDataUploadTask(final StatisticsService.ServiceHolder service) {
        this.owner = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // busy-wait until the settings request has finished
        while (this.owner.service.settingLoading) {

        }
        // This runs only after the wait, so the upload sees the state left by the finished
        // settings request; if settingLoading never turns false, this line is never reached.
        String uploadParam = StatisticsService.getUploadParam(this.owner.service);
        StatisticsLog.debugLog("app get setting ---sys_data upload success="
                + DataChecker.getInstance(owner.service.closeButton).uploadSysData(uploadParam, owner.service.getSendOption()));
    }
}
