/*
 * Pairs a background work item with a completion callback: run() executes the task on the calling
 * thread, which TaskRunner makes its worker thread, then posts the callback to TaskRunner's shared
 * main-thread handler.
 */
package com.mivaro.mobile.yunxin.groupchat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带运行回调的Runnable
 */

public final class ChainedRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final TaskRunner.WorkTask task;
    final Runnable callback;

    ChainedRunnable(TaskRunner.WorkTask task, Runnable callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback is posted only after execute() returns, so a task that throws never posts
        // its callback.
        task.execute();
        TaskRunner.mainHandler.post(callback);
    }
}
