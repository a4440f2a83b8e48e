/*
 * Closes the current session once the app has moved to the background. It marks the service as
 * backgrounded, stamps the end time, appends a "start|end" record to the time_data preference and
 * asks the service to send with mode 2.
 */
package com.mivaro.sastatistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PauseTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    PauseTask(StatisticsService statisticsService) {
        super();
        this.service = statisticsService;
    }

    @Override
    public final void run() {
        if(PatchProxy.proxy(new Object[0], this, PauseTask.changeQuickRedirect, false, 19592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Acts only on the first run after the app leaves the foreground; while
            // service.inBackground stays set, later runs do nothing, so each session is recorded
            // once.
            if (!this.service.inBackground && StatisticsService.isAppInBackground(this.service.context)) {
                long sessionTime;
                StatisticsService.setInBackground(this.service);
                this.service.lastVisitTime = TimeStampUtil.formatNow();
                sessionTime = System.currentTimeMillis();
                this.service.sessionTimestamp = sessionTime;
                StringBuffer buffer = new StringBuffer(50).append(this.service.sessionStartTime).append("|").append(this.service.lastVisitTime);
                // appendString joins records with "#@#", so two sessions read back as
                // "s1|e1#@#s2|e2".
                this.service.cache.appendString("time_data", buffer.toString());
                StatisticsLogger.debug("---onPause called---activeStartTime=" + this.service.sessionStartTime + ", activeEndTime=" + this.service.lastVisitTime);
                this.service.sendWithMode(2);
            }
        } catch (Exception e) {
            StatisticsLogger.debug("--onPause--Runnable--exception");
        }
    }
}
