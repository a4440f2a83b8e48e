/*
 * Routes each incoming packet to the receiver that the chat service registers for the command in
 * its header. A packet whose command has no receiver is dropped without a log line.
 */
package com.mivaro.mobile.yunxin.common.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.message.listener.MapPacketListener;
import com.mivaro.mobile.yunxin.common.service.processor.PacketReceiver;

import java.util.Map;

public class PacketInListenerImpl implements MapPacketListener {
    public static ChangeQuickRedirect patchRedirect;
    final YXBaseChatService chatService;

    PacketInListenerImpl(YXBaseChatService chatService) {
        this.chatService = chatService;
    }

    @Override
    public void onPacketReceived(Packet<Map<String, ?>> packet) {
        if (!PatchProxy.proxy(new Object[]{packet}, this, patchRedirect, false, 15079, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            SuningLog.i("YXBaseChatService", "_fun#onPacket:read new packet = " + packet);
            // A null packet or a packet without a header is logged and dropped, because the lookup
            // key comes from the header.
            if (packet == null || packet.getHead() == null) {
                SuningLog.w("YXBaseChatService", "_class#PacketInListener:onPacket recive invalid packet");
                return;
            }
            PacketReceiver pr = this.chatService.getHandler(packet.getHead().getCommand());
            if (pr != null) {
                // The receiver handles the packet on the thread that delivered it; nothing is
                // posted to ChatHandler here.
                pr.handlePacket(packet);
            }
        }
    }
}
