package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.handler.PacketReceiver;
import com.mivaro.mobile.yunxin.common.service.message.body.ConfirmMsgVersionBody;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

import java.util.Map;
import java.util.UUID;

/**
 * Base of the chat businesses: each handles the packets of one business code. A packet whose head
 * type is "2" is the answer to a request this client sent (handleResponse / onResponse / response);
 * any other is a request or push from the server (handleRequest / onRequest / request / onPush).
 * The businesses name their code and handlers in several ways; each name is declared here once.
 */
public abstract class BaseBusiness implements PacketReceiver {
    private static final String TAG = "BaseBusiness";
    public Context context;

    public BaseBusiness(Context context) {
        this.context = context;
    }

    public String getCode() {
        return null;
    }

    public String getBizCode() {
        return null;
    }

    public String getBizType() {
        return null;
    }

    public String getServiceCode() {
        return null;
    }

    public String getBusinessCode() {
        return null;
    }

    public String getBusinessType() {
        return null;
    }

    public String getChannelType() {
        return null;
    }

    @Override
    public String getReceiverCode() {
        String[] codes = {getCode(), getBizCode(), getBizType(), getServiceCode(), getBusinessCode(),
                getBusinessType(), getChannelType()};
        for (String code : codes) {
            if (!TextUtils.isEmpty(code)) {
                return code;
            }
        }
        return null;
    }

    @Override
    public void handlePacket(Packet<Map<String, ?>> packet) {
        if (packet == null || packet.getHead() == null) {
            return;
        }
        if ("2".equals(packet.getHead().getType())) {
            handleResponse(packet);
            onResponse(packet);
            response(packet);
            onSuccess(packet);
        } else {
            handleRequest(packet);
            onRequest(packet);
            request(packet);
            onPush(packet);
        }
    }

    public void handleRequest(Packet<Map<String, ?>> packet) {
    }

    public void onRequest(Packet<Map<String, ?>> packet) {
    }

    public void request(Packet<Map<String, ?>> packet) {
    }

    public void onPush(Packet<Map<String, ?>> packet) {
    }

    public void handleResponse(Packet<Map<String, ?>> packet) {
    }

    public void onResponse(Packet<Map<String, ?>> packet) {
    }

    public void response(Packet<Map<String, ?>> packet) {
    }

    public void onSuccess(Packet<Map<String, ?>> packet) {
    }

    /**
     * The value under key as the body holds it (the callers cast: text fields are strings, numbers
     * Doubles), or null for a null body or a missing key.
     */
    public Object getMapValue(Map<String, ?> body, String key) {
        if (body == null || key == null || !body.containsKey(key)) {
            return null;
        }
        return body.get(key);
    }

    public Object getValue(Map<String, ?> body, String key) {
        return getMapValue(body, key);
    }

    public Object getBodyValue(Map<String, ?> body, String key) {
        return getMapValue(body, key);
    }

    /** The chat user: custNum of the service's user, else the stored user_id, else "". */
    public String getUserId() {
        String userId = "";
        YXBaseChatService service = YXBaseChatService.getLocalUserInfo();
        if (service != null) {
            YxUserInfo userInfo = service.getUserInfo();
            userId = userInfo == null ? "" : userInfo.custNum;
        }
        if (TextUtils.isEmpty(userId)) {
            SharedPreferences preferences = getPreferences("yunxin_info");
            userId = preferences == null ? "" : preferences.getString("user_id", "");
        }
        return userId == null ? "" : userId;
    }

    public String getUserCode() {
        return getUserId();
    }

    public SharedPreferences getPreferences(String name) {
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Confirms to the server (0031) that the messages up to msgVersion were received. */
    public void sendConfirmMsgVersion(String msgVersion, String chatType, String chatId, String consumMsg) {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            SuningLog.w(TAG, "_fun#sendConfirmMsgVersion:user id is null!");
            return;
        }
        Header2 header = new Header2();
        header.setPriorityExtra(RuntimeUtils.getCachedId());
        header.setFappCodeBody("0031");
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setFrom(userId);
        header.setDate(DataUtils.formatMillisVariant(DataUtils.getServerTime()));
        ConfirmMsgVersionBody body = new ConfirmMsgVersionBody();
        body.setMsgID(header.getId());
        body.setChatID(chatId);
        body.setMsgVersion(msgVersion);
        body.setChatType(chatType);
        body.setConsumMsg(consumMsg);
        ChatManager.getInstance().sendRequest(new Packet<>(header, body), null);
    }
}
