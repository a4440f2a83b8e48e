/*
 * Timeout callback for heartbeat requests sent by HeartBusiness. On an error it logs the code and,
 * for error code 36865, raises a heartbeat-timeout connection event. In every error case it stops
 * tracking the packet ID. Success and send notifications are ignored.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.callback.TimeoutCallback;
import com.mivaro.mobile.yunxin.common.service.event.ConnectionAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.chat.manager.SendMessageMonitor;

public class HeartMessageOutListener extends TimeoutCallback {
    private static final String TAG = "HeartBusiness";

    final HeartBusiness heartBusiness;

    HeartMessageOutListener(HeartBusiness heartBusiness) {
        this.heartBusiness = heartBusiness;
    }

    @Override
    public void onTextCode(String packtId, int errorCode) {
        SuningLog.w(TAG, "_class#MessageOutListener&onFailed:send heart failed errorCode = " + errorCode);

        // 心跳超时处理
        if (errorCode == 36865) {
            SuningLog.w(TAG, "_fun#onFailed:send heart time out");
            MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_HEART_TIMEOUT, "0030 heart timeout");
        }

        // Removal runs for every error code, so a failed heartbeat does not stay pending in the
        // monitor.
        SendMessageMonitor.getInstance().removeTracked(packtId);
    }

    @Override
    public void onSuccess(String packtId) {
    }

    @Override
    public void onSend(String packtId) {
    }

}
