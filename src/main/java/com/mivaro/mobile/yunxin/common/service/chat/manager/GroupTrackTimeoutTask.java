/*
 * Runs one scheduled pass of the group monitor. It checks for timeouts, then clears the pending
 * flag before rescheduling, because startTracking only schedules while that flag is false.
 */
package com.mivaro.mobile.yunxin.common.service.chat.manager;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 定时检查群消息发送超时的任务
 */
public class GroupTrackTimeoutTask implements Runnable {
    final GroupSendMessageMonitor monitor;

    GroupTrackTimeoutTask(GroupSendMessageMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        SuningLog.d("GroupSendMessageMonitor", "Tracking message time out start");
        monitor.checkTrackMessages();
        monitor.tracking = false;
        monitor.startTracking();
        SuningLog.d("GroupSendMessageMonitor", "Tracking message time out end");
    }
}
