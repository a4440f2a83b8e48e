package com.mivaro.mobile.microshop.base.widget;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * When run, posts the wrapped task onto the given Handler, so the task executes later on that
 * handler's thread instead of inside the current call. The activity reference is stored but not
 * used by run.
 */
public class HandlerPostRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final SuningActivity activity;
    final Handler handler;
    final Runnable task;

    HandlerPostRunnable(SuningActivity activity, Handler handler, Runnable runnable) {
        this.activity = activity;
        this.handler = handler;
        this.task = runnable;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7727,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.handler.post(this.task);
    }
}
