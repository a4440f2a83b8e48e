/*
 * Handles read-receipt packets that carry a message version, for service code "0040". request
 * updates read state by version: by channel id for chatType "1", by the sender "from" for chatType
 * "3". It then broadcasts a ReadMsgEvent and, when a local user exists, schedules an unread-count
 * notice. response stores the version locally, with the same chatType split, and only when retCode
 * is "1002". Both methods return early when the packet, its header or its body is null.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.logic.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.ReadMsgEvent;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.service.notice.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;

import java.util.Map;

/**
 * business for ReadedMsgVersion service
 **/
public class ReadedMsgVersionService extends BaseBusiness {

    public static ChangeQuickRedirect patchRedirect;

    public ReadedMsgVersionService(Context context) {
        super(context);
    }

    @Override
    public void request(Packet<Map<String, ?>> packet) {
        if (!PatchProxy.proxy(new Object[]{packet}, this, patchRedirect, false, 15200, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            SuningLog.w("ReadedMsgVersionBusiness", "_fun#request: packet = " + packet);
            if (packet == null) {
                SuningLog.w("ReadedMsgVersionBusiness", "_fun#request: packet is null");
                return;
            }
            Header2 head = packet.getHead();
            Map<String, ?> body = packet.getBody();
            if (head == null || body == null) {
                SuningLog.w("ReadedMsgVersionBusiness", "_fun#request: header or body is null");
                return;
            }
            // In request, retCode is only logged; unlike in response, it gates nothing.
            String retCode = (String) getValue(body, "retCode");
            SuningLog.i("ReadedMsgVersionBusiness", "_fun#request: retCode = " + retCode);
            String msgId = (String) getValue(body, "msgId");
            String chatId = (String) getValue(body, "chatId");
            String chatType = (String) getValue(body, "chatType");
            String channelId = (String) getValue(body, "channelId");
            String msgVersion = (String) getValue(body, "msgVersion");
            String from = (String) getValue(body, "from");
            String fromAppCode = (String) getValue(body, "fromAppCode");
            String to = (String) getValue(body, "to");
            String toAppCode = (String) getValue(body, "toAppCode");
            String deviceType = (String) getValue(body, "deviceType");
            SuningLog.i("ReadedMsgVersionBusiness", "_fun#request: msgId = " + msgId + ",chatId = " + chatId + ",chatType = " + chatType + ",channelId = " + channelId + ",msgVersion = " + msgVersion + ",from = " + from + ",fromAppCode = " + fromAppCode + ",to = " + to + ",toAppCode = " + toAppCode + ",deviceType = " + deviceType);
            // The same parsed version feeds both the database update and the event, so listeners
            // see the value that was applied.
            long version = StringUtils.parseLongSafe(msgVersion);
            // Any chat type other than "1" or "3" skips the database but still gets the event
            // below.
            if ("1".equals(chatType)) {
                DataBaseManager.updateMessageReadStateByVersion(this.context, channelId, version);
            } else if ("3".equals(chatType)) {
                // For chat type "3", read state is keyed by the sender rather than by the channel.
                DataBaseManager.updatePointMessageReadStateByVersion(this.context, from, version);
            }
            // The event is sent for every packet that reaches this point, whether or not a row was
            // updated.
            ReadMsgEvent event = new ReadMsgEvent(MessageAction.ACTION_IN_MSG_READ, msgId);
            event.setChatType(chatType);
            event.setFrom(from);
            event.setChatId(chatId);
            event.setChannelId(channelId);
            event.setTo(to);
            event.setFromAppCode(fromAppCode);
            event.setToAppCode(toAppCode);
            event.setMsgId(msgId);
            event.setMsgVersion(version);
            MessageNotifier.getInstance().notifyEvent(event);
            // The unread-count refresh needs the local user's service, so it is queued on
            // ReadExecutor only when user info is present.
            if (YXBaseChatService.getLocalUserInfo() != null) {
                ReadExecutor.execute(new UnreadNumNoticeRunnable(this.context, YXBaseChatService.getLocalUserInfo().getUserService()));
            }
        }
    }

    @Override
    public void response(Packet<Map<String, ?>> responsePacket) {
        if (!PatchProxy.proxy(new Object[]{responsePacket}, this, patchRedirect, false, 15201, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            SuningLog.w("ReadedMsgVersionBusiness", "_fun#response: packet = " + responsePacket);
            if (responsePacket == null) {
                SuningLog.w("ReadedMsgVersionBusiness", "_fun#response: packet is null");
                return;
            }
            Header2 head = responsePacket.getHead();
            Map<String, ?> response = responsePacket.getBody();
            if (head == null || response == null) {
                SuningLog.w("ReadedMsgVersionBusiness", "_fun#response: header or body is null");
                return;
            }
            // Of the fields parsed here, only retCode, chatType, channelId, from and msgVersion
            // affect state; the others are only logged.
            String retCode = (String) getValue(response, "retCode");
            SuningLog.i("ReadedMsgVersionBusiness", "_fun#response: retCode = " + retCode);
            String msgId = (String) getValue(response, "msgId");
            String chatId = (String) getValue(response, "chatId");
            String chatType = (String) getValue(response, "chatType");
            String channelId = (String) getValue(response, "channelId");
            String msgVersion = (String) getValue(response, "msgVersion");
            String from = (String) getValue(response, "from");
            String fromAppCode = (String) getValue(response, "fromAppCode");
            String to = (String) getValue(response, "to");
            String toAppCode = (String) getValue(response, "toAppCode");
            String deviceType = (String) getValue(response, "deviceType");
            SuningLog.i("ReadedMsgVersionBusiness", "_fun#response: msgId = " + msgId + ",chatId = " + chatId + ",chatType = " + chatType + ",channelId = " + channelId + ",msgVersion = " + msgVersion + ",from = " + from + ",fromAppCode = " + fromAppCode + ",to = " + to + ",toAppCode = " + toAppCode + ",deviceType = " + deviceType);
            // Any other retCode, including null, leaves the database untouched.
            if ("1002".equals(retCode)) {
                long version = StringUtils.parseLongSafe(msgVersion);
                // The split mirrors request: chat type "1" sets the version by channel, chat type
                // "3" by sender, and other types are ignored.
                if ("1".equals(chatType)) {
                    DataBaseManager.setMessageVersion(this.context, channelId, version);
                } else if ("3".equals(chatType)) {
                    DataBaseManager.updatePointMessageVersion(this.context, from, version);
                }
            }
        }
    }

    @Override
    public String getServiceCode() {
        return "0040";
    }
}
