/*
 * Receives the result of session authentication as Handler messages on the thread whose Looper it
 * was bound to, and drives ConnectionManager from there. A success message stores the session,
 * then either redials a socket that is not usable or marks a writable one ESTABLISHED. A failure
 * message clears the auth-in-progress flag and turns the result into exactly one connection event
 * for listeners, choosing the event from the result's message code or error type.
 */
package com.mivaro.mobile.yunxin.common.service.chat.manager;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.common.net.result.NetErrorResult;
import com.mivaro.mobile.yunxin.common.service.event.ConnectionAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.message.codec.ConnectionState;

class ConnectionHandler extends Handler{
    private static final String TAG = "ConnectionManager";
    final ConnectionManager manager;

    ConnectionHandler(ConnectionManager manager){
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            // authenticateSession posts this code itself when it has a cached session id, so
            // msg.obj must always be a SessionInfoEntity or the cast throws.
            case 458753: // 鉴权成功
                SessionInfoEntity entity = (SessionInfoEntity) msg.obj;
                SuningLog.i(TAG, "_class#Handler:get sessionId success , session info = " + entity);
                manager.saveSessionInfo(entity);
                // Closing first matters because connect skips dialing while the connection reports
                // established or connecting; the address is recomputed, so port rotation in
                // getConnectAddress applies to this attempt.
                if(!manager.connection.isConnectedAndWritable()){
                    SuningLog.i(TAG, "_class#Handler: Connection is not active");
                    manager.connection.close();
                    manager.ensureContext();
                    manager.connect(manager.getConnectAddress());
                }else{
                    SuningLog.i(TAG, "_class#Handler: Connection is active");
                    manager.setConnectionState(ConnectionState.ESTABLISHED, true);
                }

                // Both flags are cleared on success so that later authenticateSession calls are
                // not stopped by its early returns.
                manager.userDisabled = false;
                manager.sessionAuthing = false;
                break;
            case 458754: // 鉴权失败
                // Cleared before any branch, so every failure path, including the early returns
                // below, lets a new authentication start.
                manager.sessionAuthing = false;
                String errorInfo = "sessiong auth failed";
                // Without a NetErrorResult the generic text is kept and control falls through to
                // ACTION_CONN_FAILED.
                if(msg.obj != null && (msg.obj instanceof NetErrorResult)){
                    NetErrorResult result = (NetErrorResult)msg.obj;
                    SuningLog.w(TAG, "_class#Handler:get sessionId failed,errorResult = " + result);
                    errorInfo = result.describe();
                    // Message "2" is the only case that sets userDisabled; after it,
                    // authenticateSession (and so tryReconnect) returns at once until
                    // setUserDisabled(false) is called.
                    if("2".equals(result.getMessage())){
                        manager.userDisabled = true;
                        SuningLog.w(TAG, "_class#Handler:get sessionId failed,the user is reported!");
                        MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_REPORTED, errorInfo);
                        return;
                    }else if("2004".equals(result.getMessage())){
                        SuningLog.w(TAG, "_class#Handler:get sessionId failed,third token invalid");
                        manager.userDisabled = false;
                        MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_THIRD_TOKEN_INVALID, errorInfo);
                        return;
                    }else if("5".equals(result.getMessage())){
                        SuningLog.w(TAG, "_class#Handler:get sessionId failed,the user is reported!");
                        MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_DOWNGRADE, errorInfo);
                        return;
                    }else if(result.getErrorType() == 3){
                        SuningLog.w(TAG, "_class#Handler:get sessionId failed,no login");
                        manager.userDisabled = false;
                        MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_NO_LOGIN, errorInfo);
                        return;
                    }
                }
                // Reached when msg.obj is not a NetErrorResult or when no specific case matched.
                SuningLog.w(TAG, "_class#Handler:get sessionId failed,error info = " + errorInfo);
                manager.userDisabled = false;
                MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_FAILED, errorInfo);
                break;
            default:
                break;
        }
    }
}
