/*
 * Handles heartbeat packets with code 0030 in both directions. A heartbeat response marks the
 * connection as established and records the gap between the local clock and the server's header
 * time in ChatConfig.lastLoadTime. It also stops tracking the packet ID. A heartbeat request from
 * the server is answered with a type 2 packet that reuses its ID; heartbeats of any other type
 * sent here register HeartMessageOutListener to handle timeouts.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.callback.TimeoutCallback;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.SendMessageMonitor;
import com.mivaro.mobile.yunxin.common.service.message.codec.ConnectionState;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

import java.util.Map;

/**
 * 服务端心跳检测相关业务类
 */
public class HeartBusiness extends BaseBusiness {

    private static final String TAG = "HeartBusiness";

    public HeartBusiness(Context context) {
        super(context);
    }

    @Override
    public void handleResponse(Packet<Map<String, ?>> packet) {
        SuningLog.i(TAG, "_fun#response:read a response heart message");

        // Any heartbeat response, even one without a head, sets the connection state to
        // established.
        ConnectionManager.getInstance().setConnectionState(ConnectionState.ESTABLISHED, false);
        // 检测心跳结构

        if (packet != null && packet.getHead() != null) {
            String date = packet.getHead().getDate();
            long timestamp = DataUtils.parseWithMillis(date);
            // A header date that does not parse to a positive time leaves lastLoadTime unchanged.
            // With local time 10000 and server time 9400 the stored gap is 600; a server clock
            // ahead of the device gives a negative value.
            if (timestamp > 0) {
                long curSystemTime = System.currentTimeMillis();

                long yxTimeStep = curSystemTime - timestamp;

                SuningLog.w(TAG, "_fun#response: setYxTimeStep = " + yxTimeStep);

                ChatConfig.lastLoadTime = yxTimeStep;
            }
            // Removing the ID from the monitor stops it being tracked as a pending send.
            SendMessageMonitor.getInstance().removeTracked(packet.getHead().getId());
        }

    }

    @Override
    public void handleRequest(Packet<Map<String, ?>> packet) {
        SuningLog.i(TAG, "_fun#request:read a request heart message");

        // 服务器请求心跳包
        sendHeart("2", packet.getHead().getId());
    }

    /**
     * 发送心跳包
     *
     * @param type    包类型
     * @param packtId 包ID
     */
    public void sendHeart(String type, String packtId) {
        Header2 head = new Header2();
        // The head carries the cached runtime ID, the given packet ID, the heartbeat body code and
        // the current time formatted as the header date.
        head.setPriorityExtra(RuntimeUtils.getCachedId());
        head.setId(packtId);
        head.setType(type); // 心跳包的包类型
        head.setFappCodeBody("0030");
        head.setDate(DataUtils.formatMillisVariant(System.currentTimeMillis()));

        // The heartbeat packet has no body.
        Packet<Map<String, ?>> packet = new Packet<>(head, null);

        if ("2".equals(type)) { // 响应包不需要回调
            ChatManager.getInstance().sendRequest(packet, null);
        } else { // 请求包需要回调，处理超时逻辑
            ChatManager.getInstance().sendRequest(packet, messageOutListener);
        }
    }

    /**
     * 心跳超时回调
     */
    private TimeoutCallback messageOutListener = new HeartMessageOutListener(this);

    @Override
    public String getCode() {
        return "0030";
    }
}
