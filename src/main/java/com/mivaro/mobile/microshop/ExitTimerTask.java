/*
 * TimerTask that ends the whole process with System.exit(0) when its Timer fires it. System.exit
 * stops every thread, so nothing after this call in the task runs.
 */
package com.mivaro.mobile.microshop;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.TimerTask;

public class ExitTimerTask extends TimerTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SuningApplication application;

    ExitTimerTask(SuningApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // An isSupported result means a patch handled the call, so the process is not exited here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7067, new Class[0], void.class).isSupported) {
            return;
        }
        System.exit(0);
    }
}
