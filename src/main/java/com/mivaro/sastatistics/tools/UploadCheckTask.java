/*
 * A timer task that triggers StatisticsService.sendWithMode(1) when the service's timer is running
 * and the app is not in the background. It also needs at least half of intervalSeconds to have
 * passed since lastSendTime, measured with System.currentTimeMillis.
 */
package com.mivaro.sastatistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.TimerTask;

public final class UploadCheckTask extends TimerTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    UploadCheckTask(StatisticsService statisticsService) {
        this.service = statisticsService;
    }

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19597, new Class[0], Void.TYPE).isSupported) {
            long currentTimeMillis = System.currentTimeMillis();
            if (this.service.timerStarted && !this.service.inBackground && currentTimeMillis - this.service.lastSendTime >= this.service.intervalSeconds / 2) {
                // lastSendTime is stamped before the send starts, so later ticks measure from this
                // send.
                this.service.lastSendTime = System.currentTimeMillis();
                this.service.sendWithMode(1);
            }
        }
    }
}
