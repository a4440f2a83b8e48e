/*
 * Handles business type "0016": an incoming request of this type becomes a reconnect event for
 * connection listeners, while a response is only logged.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.event.ConnectionAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;

import java.util.Map;

public class ReconnectBusiness extends BaseBusiness {
    public static ChangeQuickRedirect redirectTarget;

    public ReconnectBusiness(Context context) {
        super(context);
    }

    @Override
    public void handleRequest(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, redirectTarget, false, 15202, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The packet is never read, so any request of this type raises the reconnect notification,
        // even a null packet.
        SuningLog.i("ReconnectBusiness", "_fun#request:recive reconnect biztype");
        MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_RECONNECT, "0016 notice reconnection");
    }

    @Override
    public void handleResponse(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, redirectTarget, false, 15203, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Responses change no state; they are only written to the log.
        SuningLog.i("ReconnectBusiness", "_fun#response:recive reconnect biztype");
    }

    @Override
    public String getBizType() {
        return "0016";
    }
}
