/*
 * Runnable that, when run, calls terminate() on the SuningApplication it was built with. If an
 * installed PatchProxy redirect reports the call as handled, terminate() is skipped.
 */
package com.mivaro.mobile.microshop;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SuningApplication application;

    DelayedInitTask(SuningApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7075, new Class[0], void.class).isSupported) {
            return;
        }
        application.terminate();
    }
}
