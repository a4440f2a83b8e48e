/*
 * Builds a device-registration packet for the current user and sends it through the ChatManager
 * singleton. The packet is a Header2 plus a RegisterDeviceBody holding the user code and the push
 * tokens read from PushUtils. Incoming packets of this business type are ignored, since both
 * handlers are empty. getBizType reports the same "0070" code that sendDeviceInfo writes into the
 * header.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.message.body.RegisterDeviceBody;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.util.PushUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

import java.util.Map;
import java.util.UUID;

public class DeviceInfoBusiness extends BaseBusiness {
    /**
     * When a ChangeQuickRedirect is set here and claims a method, PatchProxy.proxy runs that
     * replacement, and the method returns without running its own body.
     */
    public static ChangeQuickRedirect redirectTarget;

    public DeviceInfoBusiness(Context context) {
        super(context);
    }

    @Override
    public void handleRequest(Packet<Map<String, ?>> packet) {
    }

    @Override
    public void handleResponse(Packet<Map<String, ?>> packet) {
    }

    /**
     * The request goes out with null as the second argument of sendRequest, and no code in this
     * class reads a reply to it.
     */
    public void sendDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], this, redirectTarget, false, 15204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String userCode = getUserCode();

        Header2 head = new Header2();
        head.setPriorityExtra(RuntimeUtils.getCachedId());
        head.setFappCodeBody("0070");
        // A fresh random UUID on every call, so two registrations sent back to back carry
        // different ids.
        head.setId(UUID.randomUUID().toString());
        head.setType("1");
        head.setFrom(userCode);
        // The header date comes from the server clock through DataUtils, not from the device's
        // local time.
        head.setDate(DataUtils.formatMillisVariant(DataUtils.getServerTime()));

        RegisterDeviceBody registerDeviceBody = new RegisterDeviceBody();
        registerDeviceBody.setIdentity(userCode);
        registerDeviceBody.setToken(PushUtils.getEmptyToken(context));
        registerDeviceBody.setUmToken(PushUtils.getPushToken(context));
        registerDeviceBody.setHwToken(PushUtils.getPushTokenForVendorA(context));
        registerDeviceBody.setMiToken(PushUtils.getPushTokenForVendorB(context));
        registerDeviceBody.setMzToken(PushUtils.getPushTokenForVendorC(context));
        // Fallback for the generic token: if getEmptyToken gave null or empty, the first non-empty
        // of hwToken, miToken, mzToken and umToken is copied in, in that order. For example, with
        // hwToken empty and miToken "abc", token becomes "abc". If all four are empty, token keeps
        // its empty value.
        if (TextUtils.isEmpty(registerDeviceBody.getToken())) {
            if (!TextUtils.isEmpty(registerDeviceBody.getHwToken())) {
                registerDeviceBody.setToken(registerDeviceBody.getHwToken());
            } else if (!TextUtils.isEmpty(registerDeviceBody.getMiToken())) {
                registerDeviceBody.setToken(registerDeviceBody.getMiToken());
            } else if (!TextUtils.isEmpty(registerDeviceBody.getMzToken())) {
                registerDeviceBody.setToken(registerDeviceBody.getMzToken());
            } else if (!TextUtils.isEmpty(registerDeviceBody.getUmToken())) {
                registerDeviceBody.setToken(registerDeviceBody.getUmToken());
            }
        }
        ChatManager.getInstance().sendRequest(new Packet(head, registerDeviceBody), null);
    }

    @Override
    public String getBizType() {
        return "0070";
    }
}
