/*
 * Turns connection outcomes reported by the connection layer into actions on the shared chat
 * service. A success marks auth as done, cancels reconnecting and staggers follow-up work through
 * the service's ChatHandler: device registration at once, the message pull at 100 ms, then resend,
 * read-version sync and group/message sync at 200, 700 and 1000 ms. Failures and heartbeat
 * timeouts schedule a reconnect. Conflicts, missing login and invalid tokens stop the connection
 * or the reconnect attempts, and hand control to the app through local broadcasts or the
 * ChatConfig login listener.
 */
package com.mivaro.mobile.yunxin.common.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.service.chat.connect.ConnectEventListener;
import com.mivaro.mobile.yunxin.common.service.event.ConnectionAction;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.message.codec.ConnectionState;
import com.mivaro.mobile.yunxin.common.util.NetworkSpeedUtils;

public class ConnectEventListenerImpl implements ConnectEventListener {
    public static ChangeQuickRedirect patchRedirect;
    final YXBaseChatService chatService;

    ConnectEventListenerImpl(YXBaseChatService chatService) {
        this.chatService = chatService;
    }

    @Override
    public void onResponse(ConnectionAction action, String info) {
        // PatchProxy.proxy reports isSupported when a patch handles this call; only otherwise is
        // the action dispatched below.
        if (!PatchProxy.proxy(new Object[]{action, info}, this, patchRedirect, false, 15082, new Class[]{ConnectionAction.class, String.class}, Void.TYPE).isSupported) {
            if (action == ConnectionAction.ACTION_CONN_SUCCESS) {
                ConnectionManager.getInstance().setAuthSuccess(true);
                SuningLog.i("YXBaseChatService", "_class#ConnectEventListener:connection success");
                this.chatService.cancelReconnect();
                // Device registration is posted with no delay; the delays that follow put the
                // remaining jobs after it in this order.
                this.chatService.handler.sendEmptyMessage(24580);
                this.chatService.handler.sendEmptyMessageDelayed(24579, 100);
                // The hasMessages checks stop repeated success callbacks from queuing a second
                // copy of the same job while one is still waiting. The 100 ms pull has no such
                // check.
                if (!this.chatService.handler.hasMessages(24584)) {
                    this.chatService.handler.sendEmptyMessageDelayed(24584, 200);
                }
                if (!this.chatService.handler.hasMessages(24599)) {
                    this.chatService.handler.sendEmptyMessageDelayed(24599, 700);
                }
                if (!this.chatService.handler.hasMessages(24600)) {
                    this.chatService.handler.sendEmptyMessageDelayed(24600, 1000);
                }
            } else if (action == ConnectionAction.ACTION_CONN_CONFLICT) {
                SuningLog.i("YXBaseChatService", "_class#ConnectEventListener:connection conflict,stop reconnect : " + info);
                // isConnConflict stays true until an ACTION_CONN_RECONNECT event clears it; while
                // it is set, NetworkChangeListenerImpl posts no network-change work.
                this.chatService.isConnConflict = true;
                this.chatService.isPendingLogout = true;
                this.chatService.cancelReconnect();
                LocalBroadcastManager.getInstance(this.chatService.that).sendBroadcast(new Intent("intent.action.message.conflict"));
            } else if (action == ConnectionAction.ACTION_CONN_FAILED) {
                SuningLog.i("YXBaseChatService", "_class#ConnectEventListener:connection failed : " + info);
                // The state is marked EXCEPTION first, and then the service schedules a reconnect.
                ConnectionManager.getInstance().setConnectionState(ConnectionState.EXCEPTION, false);
                this.chatService.scheduleReconnect();
            } else if (action == ConnectionAction.ACTION_CONN_NO_LOGIN) {
                SuningLog.i("YXBaseChatService", "_class#ConnectEventListener:no login : " + info);
                ConnectionManager.getInstance().setConnectionState(ConnectionState.EXCEPTION, false);
                // The connection is stopped without a reconnect, and a local broadcast asks the
                // app to sign the user in.
                this.chatService.stopConnection(false);
                LocalBroadcastManager.getInstance(this.chatService.that).sendBroadcast(new Intent("intent.action.suning.yunxin.login"));
            } else if (action == ConnectionAction.ACTION_CONN_HEART_TIMEOUT) {
                SuningLog.i("YXBaseChatService", "_class#ConnectEventListener:heart timeout : " + info);
                this.chatService.stopConnection(false);
                this.chatService.scheduleReconnect();
            } else if (action == ConnectionAction.ACTION_CONN_RECONNECT) {
                SuningLog.i("YXBaseChatService", "_class#ConnectEventListener:need reconnect : " + info);
                ConnectionManager.getInstance().setConnectionState(ConnectionState.EXCEPTION, false);
                // Clearing the conflict flag lets network changes trigger reconnect work again;
                // user info is reloaded only when isNetworkSpeedUp returns false.
                this.chatService.isConnConflict = false;
                if (!NetworkSpeedUtils.isNetworkSpeedUp(this.chatService.that)) {
                    this.chatService.loadUserInfo(false, true);
                }
            } else if (action == ConnectionAction.ACTION_CONN_NO_PERMISSION) {
                SuningLog.i("YXBaseChatService", "_class#ConnectEventListener:no permission do connect  : " + info);
                // The connection state is set as on success (auth flag set, ESTABLISHED), but none
                // of the follow-up jobs are posted.
                ConnectionManager.getInstance().setAuthSuccess(true);
                ConnectionManager.getInstance().setConnectionState(ConnectionState.ESTABLISHED, false);
                this.chatService.cancelReconnect();
            } else if (action == ConnectionAction.ACTION_CONN_REPORTED) {
                SuningLog.w("YXBaseChatService", "_class#ConnectEventListener:the current user reported : " + info);
                ConnectionManager.getInstance().setConnectionState(ConnectionState.EXCEPTION, false);
                this.chatService.cancelReconnect();
            } else if (action == ConnectionAction.ACTION_CONN_DOWNGRADE) {
                // Only reconnect attempts are stopped; the connection state is left unchanged.
                this.chatService.cancelReconnect();
            } else if (action == ConnectionAction.ACTION_CONN_REFRESH_TOKEN_INVALID) {
                SuningLog.w("YXBaseChatService", "_class#ConnectEventListener:the current refreshToken invalid");
                // This branch stops with true, where the other error branches pass false; if no
                // login listener is configured, nothing further happens.
                this.chatService.stopConnection(true);
                ChatConfig.LoginListener loginListener2 = ChatConfig.getInstance(this.chatService.getApplicationContext()).getLoginListener();
                if (loginListener2 != null) {
                    loginListener2.login();
                }
            } else if (action == ConnectionAction.ACTION_CONN_THIRD_TOKEN_INVALID) {
                SuningLog.w("YXBaseChatService", "_class#ConnectEventListener:the current thirdToken invalid");
                this.chatService.stopConnection(true);
                // Same steps as the refresh-token case, but the listener is told through
                // thirdTokenInvalid instead of login.
                ChatConfig.LoginListener loginListener2 = ChatConfig.getInstance(this.chatService.getApplicationContext()).getLoginListener();
                if (loginListener2 != null) {
                    loginListener2.thirdTokenInvalid();
                }
            }
        }
    }
}
