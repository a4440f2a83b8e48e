/*
 * Reacts to the server's connection-conflict message (business code "0014"). An incoming request
 * stops the reconnect alarm and then notifies listeners with ACTION_CONN_CONFLICT. A response is
 * only logged.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.event.ConnectionAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.helper.ReconnectAlarm;

import java.util.Map;

/**
 * @title ConnectionConflictBusiness
 * @description 连接冲突业务
 */
public class ConnectionConflictBusiness extends BaseBusiness {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ConnectionConflictBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizCode() {
        return "0014";
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 15126, new Class[]{Packet.class}, Void.TYPE).isSupported) return;
        SuningLog.d("ConnectionConflictBusiness", "_fun#request: conection conflict message,stop reconnect");
        // Reconnection is stopped before listeners are notified, so by the time they see the
        // conflict no reconnect attempt is still scheduled.
        ReconnectAlarm.getInstance().stopReconnect();
        MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_CONFLICT, "0014 conflict");
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 15127, new Class[]{Packet.class}, Void.TYPE).isSupported) return;
        SuningLog.d("ConnectionConflictBusiness", "_fun#response: conection conflict message");
    }
}
