/*
 * Runs work items one at a time on a single background thread and delivers each completion
 * callback on the main thread, using ChainedRunnable to chain the two steps.
 */
package com.mivaro.mobile.yunxin.groupchat;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskRunner {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * With one worker thread, tasks run strictly in submission order, and their callbacks reach
     * the main thread in that same order.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runAndPost(WorkTask task, Runnable callback) {
        if (PatchProxy.proxy(new Object[]{task, callback}, null, patchRedirect, true, 15731, new Class[]{WorkTask.class, Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        executor.execute(new ChainedRunnable(task, callback));
    }

    public interface WorkTask {
        void execute();
    }
}
