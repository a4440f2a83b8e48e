/*
 * Builds and sends one request for the user's service-account list. The header uses business code
 * 0072, the same value getBusinessCode returns. It also carries a random UUID as message id, type
 * "1", the user id as sender and the server time as date. The body is an UnRegisterDeviceBody
 * whose identity is the user id. ChatManager sends the packet with no callback. Both response
 * hooks have empty bodies.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.message.body.UnRegisterDeviceBody;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

import java.util.Map;
import java.util.UUID;

public class SubscriptionListService extends BaseBusiness {

    public SubscriptionListService(Context context) {
        super(context);
    }

    public static ChangeQuickRedirect redirect;

    /**
     * 获取服务号
     */
    public void requestSubscriptions() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 15223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same user id fills both the header's sender and the body's identity.
        String userId = getUserId();
        Header2 header2 = new Header2();
        header2.setPriorityExtra(RuntimeUtils.getCachedId());
        header2.setFappCodeBody("0072");
        // A fresh random UUID is used for every call, so two requests never share an id.
        header2.setId(UUID.randomUUID().toString());
        header2.setType("1");
        header2.setFrom(userId);
        // The date is taken from server time rather than the device clock.
        header2.setDate(DataUtils.formatMillisVariant(DataUtils.getServerTime()));
        UnRegisterDeviceBody body = new UnRegisterDeviceBody();
        body.setIdentity(userId);
        Packet<UnRegisterDeviceBody> packet = new Packet<>(header2, body);
        ChatManager.getInstance().sendRequest(packet, null);
    }

    @Override
    public String getBusinessCode() {
        return "0072";
    }

    @Override
    public void onSuccess(Packet<Map<String, ?>> mapPacket) {

    }

    @Override
    public void onResponse(Packet<Map<String, ?>> mapPacket) {

    }
}
