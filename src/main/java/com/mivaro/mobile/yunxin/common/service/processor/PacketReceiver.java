package com.mivaro.mobile.yunxin.common.service.processor;

import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;

import java.util.Map;

/**
 * Handles the packets routed to it by their head command.
 */
public interface PacketReceiver {
    void handlePacket(Packet<Map<String, ?>> packet);
}
