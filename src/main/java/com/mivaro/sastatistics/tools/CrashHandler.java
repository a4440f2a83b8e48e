/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler it
 * replaced. On a crash with a throwable it calls sendWithMode(2) on the StatisticsService
 * singleton, waits three seconds, then passes the crash on to the saved handler. With a null
 * throwable it waits and then ends the process itself.
 */
package com.mivaro.sastatistics.tools;

import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map extras = new HashMap();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public final void install() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read the previous handler before registering this one; in the other order it would store
        // itself and forward every crash back into itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{thread, throwable}, this, changeQuickRedirect, false, 19569, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (throwable != null) {
            StatisticsService.getInstance().sendWithMode(2);
            try {
                // The wait blocks the crashing thread; an interruption ends it early and is only
                // logged.
                Thread.sleep(3000);
            } catch(InterruptedException e) {
                StatisticsLogger.error("error : " + e);
            }

            this.defaultHandler.uncaughtException(thread, throwable);
            return;
        }

        try {
            Thread.sleep(3000);
        } catch(InterruptedException e) {
            StatisticsLogger.error("error : " + e);
        }

        Process.killProcess(Process.myPid());
        System.exit(1);
    }
}
