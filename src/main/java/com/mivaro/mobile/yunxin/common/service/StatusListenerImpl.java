/*
 * Maps connection state changes onto the chat service. ESTABLISHED posts the session-opening
 * message to ChatHandler, IDLE posts the heartbeat message, and EXCEPTION or CLOSED schedule a
 * reconnect. INITIALIZED and CONNECTING are only logged.
 */
package com.mivaro.mobile.yunxin.common.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.message.codec.ConnectionState;
import com.mivaro.mobile.yunxin.common.service.message.listener.StateListener;

public class StatusListenerImpl implements StateListener {
    public static ChangeQuickRedirect patchRedirect;
    final YXBaseChatService chatService;

    StatusListenerImpl(YXBaseChatService chatService) {
        this.chatService = chatService;
    }

    @Override
    public void onStateChanged(ConnectionState state) {
        // PatchProxy.proxy reports isSupported when a patch handles this call; only otherwise is
        // the state dispatched below.
        if (!PatchProxy.proxy(new Object[]{state}, this, patchRedirect, false, 15081, new Class[]{ConnectionState.class}, Void.TYPE).isSupported) {
            if (state == ConnectionState.INITIALIZED) {
                SuningLog.i("YXBaseChatService", "_class#StatusListener:INITIALIZED");
            } else if (state == ConnectionState.CONNECTING) {
                SuningLog.i("YXBaseChatService", "_class#StatusListener:CONNECTING");
            } else if (state == ConnectionState.ESTABLISHED) {
                SuningLog.i("YXBaseChatService", "_class#StatusListener:ESTABLISHED");
                // The session is opened on the handler's thread rather than inside this callback.
                this.chatService.handler.sendEmptyMessage(24577);
            } else if (state == ConnectionState.EXCEPTION) {
                SuningLog.e("YXBaseChatService", "_class#StatusListener:EXCEPTION");
                this.chatService.scheduleReconnect();
            } else if (state == ConnectionState.CLOSED) {
                SuningLog.e("YXBaseChatService", "_class#StatusListener:CLOSED");
                this.chatService.scheduleReconnect();
            } else if (state == ConnectionState.IDLE) {
                SuningLog.w("YXBaseChatService", "_class#StatusListener:IDLE");
                // ChatHandler sends the heartbeat only if a receiver is registered under the
                // heartbeat key.
                this.chatService.handler.sendEmptyMessage(24578);
            }
        }
    }
}
