package com.mivaro.service.ebuy.service.statistics.custom.core;

import android.os.Process;
import android.os.SystemClock;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.concurrent.BlockingQueue;

/**
 * Thread that takes tasks from a queue and runs them one after another,
 * logging how long each task took.
 */
public class TaskDispatcher extends Thread {
    /** The queue of tasks to run. */
    private final BlockingQueue<Runnable> mQueue;

    private static final String TAG = TaskDispatcher.class.getSimpleName();

    /** Used for telling us to die. */
    private volatile boolean mQuit = false;

    public TaskDispatcher(BlockingQueue<Runnable> cacheQueue) {
        this.mQueue = cacheQueue;
    }

    /**
     * Forces this dispatcher to quit immediately.  If any tasks are still in
     * the queue, then they may not be run.
     */
    public void quit() {
        mQuit = true;
        // Interrupting wakes the thread if it is blocked in take(); the flag set just before tells
        // the loop to exit instead of waiting again.
        interrupt();
    }

    @Override
    public void run() {
        // Lowest priority keeps queued work behind every other thread in the process.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        Runnable task = null;
        while (true) {
            try {
                // Take the next task from the queue, blocking until
                // one is available.
                task = mQueue.take();
                // elapsedRealtime is unaffected by wall-clock changes, so the logged cost is a
                // true duration in milliseconds.
                long s = SystemClock.elapsedRealtime();
                task.run();
                SuningLog.i(TAG,task.toString() + " cost " + (SystemClock.elapsedRealtime() - s));
            } catch (InterruptedException e) {

                // We may have been interrupted because it was time to quit.
                if (mQuit) {
                    return;
                }
                continue;
            } catch (RuntimeException e) {
                SuningLog.i(TAG, task + " failed: " + e);
            }
        }
    }
}
