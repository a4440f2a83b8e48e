/*
 * Acts as a thread's uncaught-exception handler that logs the failing thread's name through
 * StatisticsLog and prints the stack trace, unless a patch installed through PatchProxy takes over
 * the call.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class CrashLogger
        implements Thread.UncaughtExceptionHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Map<String, String> cache = new HashMap();

    /**
     * 拦截消息信息并处理
     *
     * @param thread    出错线程
     * @param throwable 异常
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // When a patch reports isSupported, the default logging below is skipped.
        if (PatchProxy.proxy(new Object[]{thread, throwable}, this, changeQuickRedirect, false, 21353,
                new Class[]{Thread.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        StatisticsLog.logFailure("sdk thread :" + thread.getName() + " error");
        throwable.printStackTrace();
    }
}
