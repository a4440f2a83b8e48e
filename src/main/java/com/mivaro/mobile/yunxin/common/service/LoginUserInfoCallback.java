package com.mivaro.mobile.yunxin.common.service;

import com.mivaro.mobile.yunxin.common.base.callback.MessageHandler;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.message.codec.ConnectionState;

/**
 * Receives the signed-in user's profile for the chat service: keeps it, authenticates the chat
 * session when a connection is wanted and none is up or coming, and then lets the service refresh
 * the unread count and store the user (24608).
 */
class LoginUserInfoCallback extends MessageHandler {
    final YXBaseChatService chatService;
    final boolean isForceConnect;
    final boolean isDelay;

    LoginUserInfoCallback(YXBaseChatService chatService, boolean isForceConnect, boolean isDelay) {
        this.chatService = chatService;
        this.isForceConnect = isForceConnect;
        this.isDelay = isDelay;
    }

    @Override
    public void onPacket(YxUserInfo userInfo) {
        if (userInfo == null || !userInfo.hasCustNum()) {
            return;
        }
        chatService.userInfo = userInfo;
        if (isForceConnect && ConnectionManager.getInstance().getState() != ConnectionState.CONNECTING
                && !ConnectionManager.getInstance().isConnected()) {
            ConnectionManager.getInstance().authenticateSession(chatService.isStartFlag, isDelay);
        }
        chatService.handler.sendEmptyMessage(24608);
    }
}
