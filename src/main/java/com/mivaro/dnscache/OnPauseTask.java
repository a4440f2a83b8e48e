/*
 * Task that, when ForegroundChecker reports the app in foreground, flushes the manager's pending
 * tasks and, if the manager is initialized, stops its timer and reports domain and request
 * statistics. Any exception is logged and swallowed.
 */
package com.mivaro.dnscache;

import com.mivaro.dnscache.report.DnsUtils;
import com.mivaro.dnscache.report.ForegroundChecker;
import com.mivaro.dnscache.stat.DnsRequestStat;
import com.mivaro.dnscache.stat.DomainStat;

public final class OnPauseTask implements Runnable {

    OnPauseTask(DnsCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void run() {
        try {
            if(ForegroundChecker.isAppInForeground(DnsCacheManager.appContext)) {

                DnsCacheManager.flushPendingTasks(cacheManager);
                // Flushing happens even when uninitialized; only the timer stop and the reporting
                // are skipped.
                if(DnsCacheManager.initialized == false){
                    return;
                }
                cacheManager.stopTimer();
                DomainStat.reportAll();
                DnsRequestStat.getInstance().reportToCloud();
            }
        }catch (Exception ex){
            DnsUtils.logError("DNSCache","--onPause--Runnable--exception");
        }

    }

    final DnsCacheManager cacheManager;
}
