/*
 * Base for text-send listeners that carry a start time and a timeout. The start time is taken from
 * uptime() when the callback is built. Subclasses supply onText and onTextCode, and onProgress
 * does nothing unless it is overridden.
 */
package com.mivaro.mobile.yunxin.common.service.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.service.message.listener.TextListener;

public abstract class TimeoutCallback implements TextListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 监听发送状态的起始时间
    private long startTime;
    // 监听发送状态的超时值
    private long timeout;

    /**
     * The default timeout is 60000L, in the same millisecond units that uptime() returns.
     */
    public TimeoutCallback() {
        this(60000L);
    }

    public TimeoutCallback(long timeout) {
        this.startTime = uptime();
        this.timeout = timeout;
    }

    /**
     * 以 ChatConfig.lastLoadTime 为基准的当前时间
     */
    public static long uptime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15288, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Counts milliseconds since ChatConfig.lastLoadTime. For example, a load at 1,000,000 and
        // a current time of 1,060,000 give 60000, exactly the default timeout.
        return System.currentTimeMillis() - ChatConfig.lastLoadTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public void onProgress(String msgId) {

    }
}
