package com.mivaro.mobile.yunxin.common.service.message.listener;

import com.mivaro.mobile.yunxin.common.service.message.codec.ConnectionState;

/**
 * Told of each connection state it is registered for (StatusEventDispatcher).
 */
public interface StateListener {
    void onStateChanged(ConnectionState state);
}
