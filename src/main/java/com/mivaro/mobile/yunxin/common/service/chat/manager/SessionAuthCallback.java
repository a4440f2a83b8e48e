/*
 * Callback that establishConnection hands to ChatManager.sendRequest; it keeps that attempt's
 * session and user ids to quote in its failure event, and only onTextCode does anything.
 */
package com.mivaro.mobile.yunxin.common.service.chat.manager;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.callback.TimeoutCallback;
import com.mivaro.mobile.yunxin.common.service.event.ConnectionAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

class SessionAuthCallback extends TimeoutCallback{
    private static final String TAG = "ConnectionManager";
    final ConnectionManager manager;
    final String sessionId;
    final String userId;

    SessionAuthCallback(ConnectionManager manager, String sessionId, String userId){
        this.manager = manager;
        this.sessionId = sessionId;
        this.userId = userId;
    }


    @Override
    public void onText(String text) {

    }

    @Override
    public void onProgress(String message) {

    }

    @Override
    public void onTextCode(String text, int code) {
        // Whatever text and code arrive, the send-timeout statistic is always logged, and a
        // connection-failed event is sent unless authSuccess was set after establishConnection
        // cleared it.
        SuningLog.i(TAG, "_fun#doEstablishConnection:onFailed,repeat connect  isAuthSuccess = " + manager.authSuccess);
        // 未收到鉴权成功回执时通知连接失败
        if(!manager.authSuccess)
            MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_FAILED, "0006 timeout sessionId = " + sessionId + " userId = " + userId);
        StatisticsUtils.getInstance(manager.context).logFailure(manager.context, "云信连接", "", StatisticsUtils.joinWithDash("appsocketsend", "2100061"), "发消息超时");
    }
}
