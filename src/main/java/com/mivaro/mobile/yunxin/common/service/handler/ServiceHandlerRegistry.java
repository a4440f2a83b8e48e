package com.mivaro.mobile.yunxin.common.service.handler;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service's receivers by business code; a later registration for a code replaces the earlier.
 */
public class ServiceHandlerRegistry {
    private final Map<String, PacketReceiver> receivers = new ConcurrentHashMap<>();

    public void register(PacketReceiver receiver) {
        if (receiver == null || TextUtils.isEmpty(receiver.getReceiverCode())) {
            return;
        }
        receivers.put(receiver.getReceiverCode(), receiver);
    }

    public PacketReceiver find(String code) {
        return code == null ? null : receivers.get(code);
    }

    public void registerHandler(PacketReceiver receiver) {
        register(receiver);
    }
}
