package com.mivaro.mobile.yunxin.common.service.message.listener;

/**
 * Follows one sent packet by its id. The senders report through onSendStart, onResendSuccess and
 * onTimeout; the callbacks implement the events they care about: onText/onSuccess (acknowledged),
 * onProgress/onSend (written to the socket), onTextCode/onError (failed or timed out).
 */
public interface TextListener {

    default void onText(String msgId) {
        onSuccess(msgId);
    }

    default void onTextCode(String msgId, int errorCode) {
    }

    default void onProgress(String msgId) {
    }

    default void onSuccess(String msgId) {
    }

    default void onSend(String msgId) {
    }

    default void onError(String msgId, int errorCode) {
    }

    /** The packet is handed to the connection. */
    default void onSendStart(String msgId) {
        onSend(msgId);
        onProgress(msgId);
    }

    /** A pending packet was written after a reconnect. */
    default void onResendSuccess(String msgId) {
        onProgress(msgId);
    }

    /** No acknowledgement came in time, or sending failed. */
    default void onTimeout(String msgId, int errorCode) {
        onTextCode(msgId, errorCode);
        onError(msgId, errorCode);
    }
}
