/*
 * Runs SDK background tasks on a pool whose threads all come from one shared SdkThreadFactory. It
 * logs pool sizes on each submission, and the thread name and active count before each task. When
 * a task ends, afterExecute recovers any failure hidden inside a Future and logs it. It then
 * gathers the app version and Build constants into extraInfo and stores a crash text, built from
 * them plus the stack trace, as custom data under the key "error". collectDeviceInfo runs before
 * reportCrash so the report holds fresh values, and both run under the extraInfo lock because pool
 * threads share that map.
 */
package com.mivaro.statistics.funtion;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LoggingThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Static, so every executor instance shares one factory and one thread counter.
     */
    private static final ThreadFactory threadFactory = new SdkThreadFactory();
    /**
     * Holds the key/value lines for crash reports; entries are overwritten, never cleared, between
     * reports and are only touched while holding this map's own lock.
     */
    private final Map<String, String> extraInfo = new HashMap<String, String>();

    public LoggingThreadPoolExecutor(int corePoolSize,
                                     int maximumPoolSize,
                                     long keepAliveTime,
                                     TimeUnit unit,
                                     BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public final void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Tasks passed to submit() are wrapped in a FutureTask that captures their exceptions, so
        // t arrives null; the failure has to be pulled out of the Future instead.
        if (t == null && r instanceof Future<?>) {
            try {
                Future future = (Future<?>) r;
                if (future.isDone()) {
                    // get() on a done Future does not block; it rethrows the task's failure as
                    // ExecutionException, whose cause is the real throwable.
                    future.get();
                }
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // Restores the interrupt flag; t stays null, so nothing is reported.
                Thread.currentThread().interrupt();
            }
            if (t != null) {
                StatisticsLog.logErrorWithThrowableAndMessage("sdk thread :" + Thread.currentThread().getName(), t);

                synchronized (extraInfo) {
                    collectDeviceInfo();
                    reportCrash(t);
                }
            }
        }
    }

    @Override
    public final void beforeExecute(Thread t, Runnable r) {
        StatisticsLog.logFailure("sdk thread name = " + t.getName() + " ----- 活动数: " + getActiveCount());
    }

    @Override
    public final void execute(Runnable command) {
        StatisticsLog.logFailure("曾经最大线程数量：" + getLargestPoolSize() + " 当前线程池的线程数量：" + getPoolSize());
        if (!isShutdown()) {
            try {
                super.execute(command);
            } catch (Exception e) {

            }
        }
    }

    private void collectDeviceInfo() {
        try {
            PackageInfo pi = StatisticsService.getInstance().getPackageInfo();

            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                extraInfo.put("versionName", versionName);
                extraInfo.put("versionCode", versionCode);
            }
        } catch (Exception e) {
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Reads each static Build field; a null value throws on toString and that field is
                // simply left out.
                extraInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    private void reportCrash(Throwable ex) {
        StringBuffer crash = new StringBuffer();
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
            crash.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        crash.append("----------\n");

        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        crash.append(info.toString());

        try {
            CloudytraceStatisticsProcessor.setCustomData("error", StatisticsService.getCustomDataTag(), crash.toString());
        } catch (Exception e) {
        }
    }
}
