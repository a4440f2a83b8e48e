package com.mivaro.mobile.yunxin.common.service.message.listener;

import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;

import java.util.Map;

/**
 * Receives each packet the connection decodes (body as a Map).
 */
public interface MapPacketListener {
    void onPacketReceived(Packet<Map<String, ?>> packet);
}
