/*
 * Background thread, started on the splash activity's first-launch guide path, that clears the
 * plugin manager's old cache and then the downloaded APK cache, keeping the disk work off the main
 * thread.
 */
package com.mivaro.mobile.microshop.base.initial;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.download.util.DownloadFileUtils;

public class PluginCacheThread extends Thread {

    public static ChangeQuickRedirect redirectInfo;
    final InitialActivity activity;

    PluginCacheThread(InitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.run does nothing here because the thread was built without a Runnable.
        super.run();
        DLPluginManager.getInstance(activity.getApplicationContext()).clearPluginOldCache();
        DownloadFileUtils.clearApkCache(activity);
    }
}
