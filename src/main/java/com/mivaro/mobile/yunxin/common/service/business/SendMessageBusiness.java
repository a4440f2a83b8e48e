/*
 * Processes server replies to outgoing chat messages for business type "0001". It reads the
 * message id and date from the header and retCode and chatType from the body, updates the stored
 * send status, and notifies listeners through MessageNotifier. Point chats ("3"), group chats
 * ("2") and other chats go to different DataBaseManager update methods. Ids registered with
 * MsgCancelHelper are handed to it instead of the plain update. After a successful send the code
 * may query a template for an offline notice, and its MessageSendCallback calls back into
 * postMessageEvent.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.TemplateProcessor;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.helper.MsgCancelHelper;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.event.InvalidChatEvent;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.common.service.event.SendMsgEvent;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

import java.util.Map;

public class SendMessageBusiness extends BaseBusiness {
    public static ChangeQuickRedirect redirectTarget;

    public SendMessageBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizType() {
        return "0001";
    }

    @Override
    public void handleResponse(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, redirectTarget, false, 15205, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == packet) {
            SuningLog.w("SendMessageBusiness", "");
            return;
        }
        // Both parts are required: the id and date come from the head, and the status fields come
        // from the body.
        Header2 header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if ((null == body) || (null == header)) {
            SuningLog.w("SendMessageBusiness", "");
            return;
        }
        String curMsgId = header.getId();
        String retCode = (String) body.get("retCode");
        String chatType = (String) body.get("chatType");
        SuningLog.i("SendMessageBusiness", "" + retCode);
        SuningLog.i("SendMessageBusiness", "" + chatType);
        // Checked once, this flag shapes every branch below. For chats that are neither point nor
        // group, a registered id goes to the cancel helper instead of the database. In the success
        // and failure branches the status event is not posted for a registered id.
        boolean isRegister = MsgCancelHelper.isRegistered(curMsgId);
        SendMsgEvent sendMsgEvent = new SendMsgEvent(MessageAction.ACTION_OUT_MSG_STATUS_CHANGED, curMsgId);
        sendMsgEvent.setChatType(chatType);
        String dateStr = header.getDate();
        // The server's send date replaces the local time, both in the event and in the stored
        // rows.
        long msgDate = DataUtils.parseWithMillis(dateStr);
        sendMsgEvent.setSendTime(msgDate);
        // Success branch, as its log line says: status 3 is stored and, for unregistered ids,
        // broadcast.
        if ("20001".equals(retCode)) {
            SuningLog.i("SendMessageBusiness", "_fun#response:send message success");
            sendMsgEvent.setMsgStatus(3);
            if ("3".equals(chatType)) {
                String contactId = (String) body.get("contactId");
                sendMsgEvent.setContactId(contactId);
                // For point chats, the message row and the conversation's last-message status are
                // updated with the same status, date and id.
                DataBaseManager.updatePointMessageSendStatusAndTime(context, 3, msgDate, header.getId());
                DataBaseManager.updatePointConversationLastMsgStatusAndTime(context, contactId, 3, msgDate, header.getId());
            } else if ("2".equals(chatType)) {
                // Group replies take the conversation id from chatId, not from contactId.
                String contactId = (String) body.get("chatId");
                sendMsgEvent.setContactId(contactId);
                DataBaseManager.updateGroupMessageSendStatusAndTime(context, 3, msgDate, header.getId());
                DataBaseManager.updatePointConversationLastMsgStatusAndTime(context, contactId, 3, msgDate, header.getId());
            } else {
                if (isRegister) {
                    MsgCancelHelper.cancelMessage(context, curMsgId);
                } else {
                    DataBaseManager.updateMessageSendStatusAndTime(context, 3, msgDate, header.getId());
                }
            }
            if (!isRegister) {
                MessageNotifier.getInstance().notifyEvent(sendMsgEvent);
            }
            // After a success, the local user's "0005" handler is asked to pull messages if the
            // user info and the handler both exist. The cast requires that handler to be a
            // MessageNoticeBusiness.
            if (null != YXBaseChatService.getLocalUserInfo()) {
                MessageNoticeBusiness handler = (MessageNoticeBusiness) YXBaseChatService.getLocalUserInfo().getHandler("0005");
                if (handler != null) {
                    handler.pullMessage();
                }
            }
            // The offline-notice path starts only when the head's tapp code is the empty string
            // and the body carries a non-empty msgContent.
            if ("".equals(header.getTappCodeHead())) {
                String content = (String) body.get("msgContent");
                if (!TextUtils.isEmpty(content)) {
                    String contactId = (String) body.get("contactId");
                    insertOfflineMessage(msgDate, contactId, content);
                }
            }
        } else if ("20003".equals(retCode)) {
            SuningLog.i("SendMessageBusiness", "_fun#response:send message success and conversation invalid");
            if (isRegister) {
                MsgCancelHelper.cancelMessage(context, curMsgId);
            } else {
                sendMsgEvent.setMsgStatus(3);
                DataBaseManager.updateMessageSendStatusAndTime(context, 3, msgDate, header.getId());
                MessageNotifier.getInstance().notifyEvent(sendMsgEvent);
                String channelId = (String) body.get("channelId");
                String chatId = (String) body.get("chatId");
                String msgType = (String) body.get("msgType");
                SuningLog.i("SendMessageBusiness", "_fun#response:send message success and conversation invalid channelId = " + channelId + " chatId = " + chatId + " msgType = " + msgType);
                InvalidChatEvent invalidChatEvent = new InvalidChatEvent(MessageAction.ACTION_CONVERSATION_AVAIABLE, header.getId());
                invalidChatEvent.setChannelId(channelId);
                invalidChatEvent.setChatId(chatId);
                invalidChatEvent.setMsgType(msgType);
                MessageNotifier.getInstance().notifyEvent(invalidChatEvent);
                if (null != YXBaseChatService.getLocalUserInfo()) {
                    MessageNoticeBusiness handler = (MessageNoticeBusiness) YXBaseChatService.getLocalUserInfo().getHandler("0005");
                    if (handler != null) {
                        handler.pullMessage();
                    }
                }
            }
        } else {
            // Any other retCode, including null, counts as a failure with status 2. The failure is
            // also sent to StatisticsUtils with the retCode appended, so a null code is recorded
            // as "null".
            SuningLog.i("SendMessageBusiness", "_fun#response:send message failed");
            sendMsgEvent.setMsgStatus(2);
            if ("3".equals(chatType)) {
                String contactId = (String) body.get("contactId");
                sendMsgEvent.setContactId(contactId);
                DataBaseManager.updatePointMessageSendStatusAndTime(context, 2, msgDate, header.getId());
                DataBaseManager.updatePointConversationLastMsgStatusAndTime(context, contactId, 2, msgDate, header.getId());
            } else if ("2".equals(chatType)) {
                String contactId = (String) body.get("contactId");
                sendMsgEvent.setContactId(contactId);
                DataBaseManager.updateGroupMessageSendStatusAndTime(context, 2, msgDate, header.getId());
                DataBaseManager.updatePointConversationLastMsgStatusAndTime(context, contactId, 2, msgDate, header.getId());
            } else {
                if (isRegister) {
                    MsgCancelHelper.cancelWithReason(curMsgId, "消息发送失败");
                } else {
                    DataBaseManager.updateMessageSendStatusAndTime(context, 2, msgDate, header.getId());
                }
            }
            if (!isRegister) {
                MessageNotifier.getInstance().notifyEvent(sendMsgEvent);
            }
            StatisticsUtils.getInstance(context).logFailure(context, "", "", StatisticsUtils.joinWithDash("appsocket", ""), "" + retCode);
        }
    }

    /**
     * The notice is sent only when countPointMessages returns 0 for this contact, given curMsgDate
     * and a span of 30 * 60 * 1000 ms (30 minutes). Any non-zero count skips it.
     */
    private void insertOfflineMessage(long curMsgDate, String contactId, String content) {
        if (PatchProxy.proxy(new Object[]{new Long(curMsgDate), contactId, content}, this, redirectTarget, false, 15206, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int pointMsgNum = DataBaseManager.countPointMessages(context, contactId, "", curMsgDate, 30 * 60 * 1000);
        if (pointMsgNum == 0) {
            sendOfflineNotice(curMsgDate, contactId, content);
        }
    }

    /**
     * Without a user profile in ChatConfig nothing is queried. The template lookup is keyed by the
     * profile's custNum. The MessageSendCallback keeps time, contactId and content until the
     * template text arrives.
     */
    private void sendOfflineNotice(final long time, String contactId, final String content) {
        if (PatchProxy.proxy(new Object[]{new Long(time), contactId, content}, this, redirectTarget, false, 15207, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ChatConfig.getInstance(context).getUserProfile() == null) {
            return;
        }
        TemplateProcessor processor = new TemplateProcessor(context, new MessageSendCallback(this, content, time, contactId));
        processor.queryTemplate(ChatConfig.getInstance(context).getUserProfile().custNum);
    }

    /**
     * Wraps a stored message in a ReceiveMsgEvent keyed by msgId and tagged with the entity's chat
     * type. The method is package-private so that MessageSendCallback can call it.
     */
    void postMessageEvent(MessageAction action, String msgId, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{action, msgId, msgEntity}, this, redirectTarget, false, 15208, new Class[]{MessageAction.class, String.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        ReceiveMsgEvent msgEvent = new ReceiveMsgEvent(action, msgId);
        msgEvent.setMsgEntity(msgEntity);
        msgEvent.setChatType(msgEntity.getChatType());
        MessageNotifier.getInstance().notifyEvent(msgEvent);
    }
}
