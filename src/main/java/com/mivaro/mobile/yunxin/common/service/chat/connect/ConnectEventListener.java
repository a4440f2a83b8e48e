package com.mivaro.mobile.yunxin.common.service.chat.connect;

import com.mivaro.mobile.yunxin.common.service.callback.ResponseCallback;

/**
 * Listener of connection events (success, conflict, failure ...), registered with
 * MessageNotifier.registerConnectEventListener.
 */
public interface ConnectEventListener extends ResponseCallback {
}
