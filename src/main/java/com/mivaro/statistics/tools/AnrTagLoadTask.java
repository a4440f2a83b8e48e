/*
 * Reads the saved "anrTag" string, or an empty string when none is stored, passes it with
 * closeButton to AnrReader.catchAnrInfo, and appends any returned KeyValueData entries to the
 * service's shared anrDataList.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.beans.KeyValueData;
import com.mivaro.statistics.util.AnrReader;

import java.util.List;

public final class AnrTagLoadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    AnrTagLoadTask(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String anrTag = this.service.Okhttp3Interceptor.getString("anrTag", "");
        List<KeyValueData> catchAnrInfo = AnrReader.catchAnrInfo(this.service.closeButton, anrTag);
        // A null or empty result adds nothing and skips taking the lock.
        if (catchAnrInfo != null && !catchAnrInfo.isEmpty()) {
            // Locks on anrDataList itself so the append does not interleave with other code that
            // synchronizes on the same list.
            synchronized (this.service.anrDataList) {
                this.service.anrDataList.addAll(catchAnrInfo);
            }
        }
    }
}
