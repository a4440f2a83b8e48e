/*
 * Runs StatisticsService.sendData2 on its own thread, so starting it moves that send off the
 * caller's thread; the service comes in through the package-private constructor.
 */
package com.mivaro.sastatistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FlushThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    FlushThread(StatisticsService statisticsService) {
        this.service = statisticsService;
    }

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19596, new Class[0], Void.TYPE).isSupported) {
            this.service.sendData2();
        }
    }
}
