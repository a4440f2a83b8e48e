/*
 * Performs one delayed pass of SendMessageMonitor. Clearing tracking before startTracking is what
 * lets that call schedule the next pass when entries remain.
 */
package com.mivaro.mobile.yunxin.common.service.chat.manager;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 延迟查询信息发送状态的线程
 */
public class SendMessageTimeoutTask implements Runnable {
    final SendMessageMonitor monitor;

    SendMessageTimeoutTask(SendMessageMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        SuningLog.d("SendMessageMonitor", "Tracking message time out start");
        monitor.checkTrackMessages();
        monitor.tracking = false;
        monitor.startTracking();
        SuningLog.d("SendMessageMonitor", "Tracking message time out end");
    }
}
