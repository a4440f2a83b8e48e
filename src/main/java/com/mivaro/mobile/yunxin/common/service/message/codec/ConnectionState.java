package com.mivaro.mobile.yunxin.common.service.message.codec;

/**
 * States of the chat socket, set by NettyConnection and dispatched to the state listeners.
 */
public enum ConnectionState {
    INITIALIZED,
    CONNECTING,
    ESTABLISHED,
    IDLE,
    CLOSED,
    EXCEPTION
}
