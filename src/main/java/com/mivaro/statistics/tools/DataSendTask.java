/*
 * Hands native crash upload to NativeCrashSender, passing the service's upload parameter,
 * closeButton and send option; unlike the other send tasks it reads no data field from the service
 * and saves nothing on failure itself.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.util.NativeCrashSender;

public final class DataSendTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    DataSendTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NativeCrashSender.sendNativeCrashData(StatisticsService.getUploadParam(this.service), this.service.closeButton, this.service.getSendOption());
    }
}
