/*
 * Lazily builds one static ThreadPoolExecutor and hands it out, so every caller shares the same
 * pool. Callers run tasks with execute and drop queued ones with remove.
 */
package com.mivaro.mobile.download.core;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程工具类
 */
public class DownloadExecutor {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read only when the pool is first built. Changing it later does not resize a pool that
     * already exists.
     */
    public static int maxThreads = 5;
    /**
     * 线程池
     */
    private static ThreadPoolExecutor executor;

    /**
     * 工作队列
     */
    private static BlockingQueue<Runnable> workQueue;

    /**
     * 拒绝 策略
     */
    private static RejectedExecutionHandler rejectHandler;


    /**
     * 得到线程池
     */
    public static ThreadPoolExecutor getExecutor(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 3122, new Class[]{Context.class}, ThreadPoolExecutor.class);
        if (proxyResult.isSupported) {
            return (ThreadPoolExecutor) proxyResult.result;
        }
        if (executor == null) {
            workQueue = new LinkedBlockingQueue<Runnable>();
            rejectHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
            // Core and maximum sizes are equal, so at most maxThreads tasks run at once. Further
            // tasks wait in FIFO order in the unbounded queue.
            executor = new ThreadPoolExecutor(maxThreads, maxThreads, 1, TimeUnit.SECONDS, workQueue, rejectHandler);
        }
        return executor;
    }
}
