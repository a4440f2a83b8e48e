/*
 * Tracks sent message IDs with their timeout callbacks and calls each callback once its wait has
 * run out. track stores an entry and calls startTracking, which schedules one
 * GroupTrackTimeoutTask ten seconds ahead. That task calls checkTrackMessages and then
 * startTracking again, so checks repeat every ten seconds until no entries remain. The tracked
 * methods lock the shared instance, and the tracking flag allows at most one pending task.
 */
package com.mivaro.mobile.yunxin.common.service.chat.manager;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.service.callback.TimeoutCallback;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 跟踪发送的消息
 */
public class GroupSendMessageMonitor {
    /**
     * A single thread runs every scheduled check, so checks never overlap.
     */
    private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    private static final GroupSendMessageMonitor instance = new GroupSendMessageMonitor();
    /**
     * True while a check is pending. It is volatile because the task clears it without taking the
     * lock.
     */
    volatile boolean tracking = false;
    private Map<String, TimeoutCallback> trackedMessages = new ConcurrentHashMap<>();
    private Context context;
    /**
     * notified, sourceCode and context are shared by all tracked messages, and each track call
     * overwrites them, so the values from the latest call apply.
     */
    private boolean notified = false;
    private String sourceCode = "";

    private GroupSendMessageMonitor() {
    }

    public static GroupSendMessageMonitor getInstance() {
        return instance;
    }

    public synchronized void track(String msgId, TimeoutCallback callBack, String from, Context context) {
        SuningLog.d("GroupSendMessageMonitor", "_fun#track:msgId = " + msgId);
        if (TextUtils.isEmpty(msgId) || callBack == null) {
            return;
        }
        sourceCode = from;
        notified = false;
        this.context = context;
        // Dropping any earlier entry keeps one callback per ID. An empty ID or a null callback
        // stores nothing.
        removeTracked(msgId);
        trackedMessages.put(msgId, callBack);
        startTracking();
    }

    /**
     * Stop tracking a message
     *
     * @param msgId Message ID
     * @return TimeoutCallback Object
     */
    public synchronized TimeoutCallback removeTracked(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }
        if (trackedMessages.containsKey(msgId)) {
            return trackedMessages.remove(msgId);
        }
        return null;
    }

    /**
     * Test if tracking hash is empty
     *
     * @return boolean Test result
     */
    private synchronized boolean isTrackingEmpty() {
        return trackedMessages.size() == 0;
    }

    /**
     * Start tracking a message
     */
    final synchronized void startTracking() {
        if (isTrackingEmpty()) {
            SuningLog.d("GroupSendMessageMonitor", "_fun#startTracking:no track msg,stop tracking");
            return;
        }
        if (!tracking) {
            SuningLog.d("GroupSendMessageMonitor", "_fun#startTracking:start tracking");
            tracking = true;
            // The delay is fixed at 10000 ms, and each entry's own timeout decides whether it
            // fires.
            scheduler.schedule(new GroupTrackTimeoutTask(this), 10000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Check timeout message
     */
    final synchronized void checkTrackMessages() {
        long currentTime = DataUtils.getServerTime();
        long timeSpace;
        for (Map.Entry<String, TimeoutCallback> TrackMessage : trackedMessages.entrySet()) {
            String msgId = TrackMessage.getKey();
            TimeoutCallback callBack = TrackMessage.getValue();
            timeSpace = currentTime - callBack.getStartTime();
            // The comparison is strict. With start 1000 and timeout 30000, a server time of 31000
            // gives a gap equal to the timeout, so the entry waits for the next check; a server
            // time of 31001 fires it.
            if (timeSpace > callBack.getTimeout()) {
                // A ConcurrentHashMap may be removed from while it is being iterated, and the held
                // lock is re-entered. The null check makes onTimeout run only for an entry that
                // was still present.
                callBack = removeTracked(msgId);
                if (callBack != null) {
                    callBack.onTimeout(msgId, 36865);
                }
            }

            // This runs at most once per track call, on the first entry the loop reaches, whether
            // or not that entry timed out.
            if (!notified && "0400".equals(sourceCode)) {
                SuningLog.d("GroupSendMessageMonitor", "_fun#checkTrackMessage:timeSpace = " + timeSpace);
                StatisticsUtils.getInstance(context).logFailure(context, "云信会话页面", "",
                        StatisticsUtils.joinWithDash("appsocketsend", "2100010"), "消息回执收取失败-30秒,消息ID为" + msgId);
                notified = true;
                sourceCode = "";
            }
        }
    }
}
