/*
 * Tracks one HTTP record per thread: constructing a holder stores it in a static ThreadLocal, and
 * getCurrent reuses or creates it. A holder starts in START and moves to END on the first
 * recordResponse or markEnded, which also stamps the end time. Once ended, submit passes the entry
 * to SNInstrumentation unless it still needs a network check, then clears the thread slot. ACTIVE
 * is declared but nothing shown here assigns it.
 */
package com.mivaro.statistics.tools.netlog;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * 每个线程当前请求的记录状态，保存请求对应的entry，结束后提交.
 **/
public final class HttpEntryHolder {
    static final class State {
        protected State() {
        }

        static final int START = 1;
        static final int ACTIVE = 2;
        static final int END = 3;
    }

    /** 放置每个线程的当前标识状态. */
    protected static final ThreadLocal<HttpEntryHolder> threadLocal = new ThreadLocal<HttpEntryHolder>();

    /** 当前请求，状态1-END. */
    private int state = State.START;

    /** 当前entry. */
    private HttpInformationEntry entry = null;

    public HttpEntryHolder() {
        // Registering in the constructor means a new holder replaces any holder already set for
        // the same thread.
        threadLocal.set(this);
    }

    /** 删除当前标识.*/
    public static void removeCurrent() {
        threadLocal.remove();
    }

    /**当前线程是否没有处理中的记录.*/
    public static boolean isAbsent() {
        return threadLocal.get() == null;
    }

    /**如果没有，初始化当前的处理信息.*/
    public static HttpEntryHolder getCurrent() {
        HttpEntryHolder current = threadLocal.get();
        if (null == current) {
            current = new HttpEntryHolder();
        }
        return current;
    }

    /** 提交数据，并移除.  */
    public synchronized final void submit() {
        // Submitting before the request has ended does nothing and leaves the holder in place, so
        // a later submit can still complete it.
        if (!isEnded()) {
            return;
        }
        // The thread slot is cleared below whether or not the entry was synced.
        if (!StatisticsUtils.needCheckNetwork(getEntry())) {
            SNInstrumentation.SyncHttpList(getEntry());
        }
        // Clears the calling thread's slot, so submit must run on the thread that owns this
        // holder.
        threadLocal.remove();
    }

    /** 记录响应信息. */
    public final void recordResponse(long contentLength, int responseCode, String headerFields) {
        // Only the first response is recorded; later calls after END are ignored.
        if (isEnded()) {
            return;
        }
        // A negative length, meaning unknown, leaves the response length unset.
        if (contentLength >= 0) {
            getEntry().setResponseLength(Long.toString(contentLength));
        }
        getEntry().setStatusCode(Integer.toString(responseCode));
        // headerFields must be non-null; e.g. "A|B\nC" is stored as "A B;C".
        getEntry().setResponseHead(headerFields.replace("|", " ").replace("\n", ";"));

        // 首次读取记录请求结束时间
        markEnded();
        // Zero means unset, so an existing start time for the remaining data is kept.
        if (0 == getEntry().remainingPkgStart) {
            getEntry().remainingPkgStart = StatisticsUtils.getCurrentTimeMillis();
        }
    }

    /**获取当前记录对象.*/
    public final HttpInformationEntry getEntry() {
        if (entry == null) {
            entry = new HttpInformationEntry();
        }
        return entry;
    }

    public final void markEnded() {
        // Idempotent, so the end time is stamped only on the first call.
        if (!isEnded()) {
            this.state = State.END;
            getEntry().setEndTime(StatisticsUtils.getCurrentTimeMillis());
        }
    }

    /**检查当前请求是否结束.*/
    public final boolean isEnded() {
        // Equivalent to state >= END: START gives 0 >= 2 (false) and END gives 2 >= 2 (true).
        return this.state - 1 >= State.END - 1;
    }
}
