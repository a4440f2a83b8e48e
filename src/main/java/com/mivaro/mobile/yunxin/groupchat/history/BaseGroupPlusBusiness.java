/*
 * Shared helpers for group chat logic: resolving the current user id, reading typed values from a
 * decoded message body, trimming text at an "@", and sending a message-version confirmation
 * through ChatManager. Each instance owns a GroupMessageHandler that points back at it and reads
 * its context only when a message is handled. getUserId uses getPreferences as its fallback, and
 * sendConfirmMsgVersion depends on getUserId, refusing to send without an id.
 */
package com.mivaro.mobile.yunxin.groupchat.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.message.body.ConfirmMsgVersionBody;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Map;
import java.util.UUID;

/**
 * 群聊业务逻辑的父类
 */

public class BaseGroupPlusBusiness {
    public static ChangeQuickRedirect patchRedirect;
    @SuppressLint("HandlerLeak")
    protected Handler handler = new GroupMessageHandler(this);
    public Context context;
    protected UserService userService;

    public BaseGroupPlusBusiness(Context context, UserService userService) {
        this.context = context;
        this.userService = userService;
    }

    public String stripAtSuffix(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, 15842, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(content))
            return content;

        int index = content.indexOf("@");
        if (index > 0) {
            return content.substring(0, index);
        }
        return content;
    }

    /**
     * Unchecked cast: the result type is whatever the caller assigns it to, so a wrong type shows
     * up as a ClassCastException at the caller, not here. A missing key, a null body and a key
     * mapped to null all return null.
     */
    public <T> T getValue(Map<String, ?> body, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{body, key}, this, patchRedirect, false, 15844, new Class[]{Map.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        if (body != null && body.containsKey(key)) {
            return (T) body.get(key);
        }
        return null;
    }

    /**
     * Prefers the customer number from the chat service's user info and falls back to the
     * "user_id" entry of the "yunxin_info" preferences. With neither, or with no context, the
     * result is an empty string.
     */
    public String getUserId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15845, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String userid = "";
        if (null != YXBaseChatService.getInstance()) {
            YxUserInfo userInfoResultBean = YXBaseChatService.getInstance().getUserInfo();
            userid = (null == userInfoResultBean) ? "" : userInfoResultBean.custNum;
        }

        if (TextUtils.isEmpty(userid)) {
            SharedPreferences perferences = getPreferences("yunxin_info");
            userid = null == perferences ? "" : perferences.getString("user_id", "");
        }
        return userid;
    }

    public SharedPreferences getPreferences(String sharedPreFileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sharedPreFileName}, this, patchRedirect, false, 15846, new Class[]{String.class}, SharedPreferences.class);
        if (proxy.isSupported) {
            return (SharedPreferences) proxy.result;
        }
        if (context != null) {
            return context.getSharedPreferences(sharedPreFileName, Context.MODE_PRIVATE);
        }
        return null;
    }

    /**
     * Does nothing when no user id can be found. The header id is a fresh random UUID and the
     * body's message id reuses it, so request and body share one id. The request is sent with a
     * null callback, so no reply is handled here.
     */
    public void sendConfirmMsgVersion(String msgVersion, String chatType, String chatId, String consumMsg) {
        if (PatchProxy.proxy(new Object[]{msgVersion, chatType, chatId, consumMsg}, this, patchRedirect, false, 15848, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("BaseYXGroupPlusBusiness", "_fun#sendConfirmMsgVersion:msgVersion = " + msgVersion + ",chatType = " + chatType + ",chatId = " + chatId + ",consume = " + consumMsg);
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            SuningLog.w("BaseYXGroupPlusBusiness", "_fun#sendConfirmMsgVersion:user id is null!");
            return;
        }
        Header2 header = new Header2();
        header.setPriorityExtra(RuntimeUtils.getCachedId());
        header.setFappCodeBody("0031");
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setFrom(userId);
        header.setPriority("third");
        header.setDate(DataUtils.formatMillisVariant(DataUtils.getServerTime()));
        ConfirmMsgVersionBody body = new ConfirmMsgVersionBody();
        body.setMsgID(header.getId());
        body.setChatID(chatId);
        body.setMsgVersion(msgVersion);
        body.setChatType(chatType);
        body.setConsumMsg(consumMsg);
        Packet packet = new Packet(header, body);
        ChatManager.getInstance().sendRequest(packet, null);
    }
}
