/*
 * Handles the service's move to the background: if the service is not stopped and AppInfo reports
 * the app in the background, it calls onBackground, records the active end time, stores a time
 * entry under "time_data", clears pendingCache, calls GlobalContext.Pause and sends a local
 * broadcast carrying the process pid. Any exception is caught and only logged.
 */
package com.mivaro.statistics.tools;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.maa.GlobalContext;
import com.mivaro.statistics.beans.ActiveTimeEntry;
import com.mivaro.statistics.util.AppInfo;

public final class PauseTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    PauseTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Both conditions are checked when the task runs, not when it was posted, so an app
            // back in the foreground by then makes it do nothing.
            if (!this.service.stopped && AppInfo.isBackground(this.service.closeButton)) {
                StatisticsService.onBackground(this.service);
                this.service.activeEndTime = StatisticsUtils.getFormattedLocalTime();
                this.service.activeEndMillis = StatisticsUtils.getCurrentTimeMillis();
                // The entry spans sessionStartTime to the new activeEndTime, while the log below
                // prints activeStartTime, a separate field.
                final ActiveTimeEntry activeTimeEntry = new ActiveTimeEntry(this.service.sessionStartTime, this.service.activeEndTime);
                this.service.Okhttp3Interceptor.putString("time_data", activeTimeEntry.toString());
                StatisticsLog.debugLog("---onPause called---activeStartTime=" + this.service.activeStartTime + ", activeEndTime=" + this.service.activeEndTime);
                if (this.service.pendingCache != null) {
                    this.service.pendingCache.clear();
                }
                GlobalContext.Pause();
                final Intent intent = new Intent("statistic.action.sendinfo.background");
                // Restricting the intent to this app's package and sending it through
                // LocalBroadcastManager keeps delivery to receivers registered in this process.
                intent.setPackage(this.service.closeButton.getPackageName());
                intent.putExtra("process_pid", this.service.getProcessInfo().getPid());
                LocalBroadcastManager.getInstance(this.service.closeButton.getApplicationContext()).sendBroadcast(intent);
            }
        } catch (Exception ex) {
            StatisticsLog.debugLog("--onPause--Runnable--exception");
        }
    }
}
