/*
 * Forwards channel messages to the app: a request and a response for business code "0079" are
 * handled the same way, by posting the body's "content" value as a YXChannelEvent with code 0 on
 * the default EventBus. A null packet, a null body or missing content ends the call with only a
 * log line.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import de.greenrobot.event.EventBus;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.service.ebuy.service.base.event.YXChannelEvent;

import java.util.Map;

/**
 * @title ChannelMsgBusiness
 * @description 渠道消息业务逻辑
 */
public class ChannelMsgBusiness extends BaseBusiness {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ChannelMsgBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizCode() {
        return "0079";
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 15119, new Class[]{Packet.class}, Void.TYPE).isSupported) return;
        // Requests and responses share a single path, so a change to postChannelEvent affects both
        // directions.
        postChannelEvent(packet);
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 15120, new Class[]{Packet.class}, Void.TYPE).isSupported) return;
        postChannelEvent(packet);
    }

    private void postChannelEvent(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 15121, new Class[]{Packet.class}, Void.TYPE).isSupported) return;
        if (packet == null) {
            SuningLog.w("ChannelMsgBusiness", "_fun#request: packet is null!");
            return;
        }

        Map<String, ?> body = packet.getBody();
        if (body == null) {
            SuningLog.w("ChannelMsgBusiness", "_fun#request: body is null!");
            return;
        }

        // The content object is passed on without being parsed or cast; any value type is posted
        // as it stands.
        Object channelContent = body.get("content");
        SuningLog.i("ChannelMsgBusiness", "_fun#request: channel content = " + channelContent);
        // Nothing is posted for null content, so subscribers never receive an event that has no
        // payload.
        if (channelContent != null) {
            EventBus.getDefault().post(new YXChannelEvent(0, channelContent));
        }
    }
}
