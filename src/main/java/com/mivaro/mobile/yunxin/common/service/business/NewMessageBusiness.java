/*
 * Turns "new message" socket payloads into stored chat messages, conversations and UI events.
 * onMessageSync records the sync version, convertToMsgEntity filters a payload by msgType and
 * builds a MsgEntity, and dispatchMessage routes it by type to version updates, deletions, point
 * chats (chatType "3") or channel chats. When the local contact, conversation or customer record
 * is missing, the message is queued under a key and a background task fetches the data. The queue
 * is later drained with takeQueue by flushPendingMessages or
 * ChannelUpdateTask.onChannelQueryResult, which store the messages and create or update the
 * conversation. Every guarded method first asks PatchProxy whether a patched body should run
 * instead.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.msgread.MsgHasReadHelper;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.processor.ChannelAndCustomerInfoQueryProcessor;
import com.mivaro.mobile.yunxin.common.processor.ContactInfoByParProcessor;
import com.mivaro.mobile.yunxin.common.processor.StoreContactInfoProcessor;
import com.mivaro.mobile.yunxin.common.service.event.EvaluationEvent;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.helper.CardTemplateHelper;
import com.mivaro.mobile.yunxin.common.service.helper.MsgCancelHelper;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.service.notice.ShadowMsgRunnable;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util.ContactUtils;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util2.ChatConfigHelper;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 用于处理新消息套接字消息业务相关
 */
public class NewMessageBusiness extends BaseMsgBusiness {
    /**
     * Redirect consulted by every PatchProxy.proxy call in this class; when the returned result is
     * supported, the method returns that result (or just returns) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context and user service go to BaseMsgBusiness, which supplies context, queues, lookups and
     * event posting used throughout.
     */
    public NewMessageBusiness(Context context, UserService userService) {
        super(context, userService);
    }

    /**
     * Reads four string fields from the sync body. An empty msgVersion leaves the stored version
     * untouched, and only an isEndMsg of exactly "1" sends the end notice with flag "1".
     */
    @Override
    public void onMessageSync(Map<String, ?> body) {
        // Patch guard: a supported redirect replaces the whole method, as in every other guarded
        // method here.
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 15147, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String isEndMsg = (String) getMapValue(body, "isEndMsg");
        String msgVersion = (String) getMapValue(body, "msgVersion");
        String chatType = (String) getMapValue(body, "chatType");
        String chatID = (String) getMapValue(body, "chatID");
        SuningLog.i("NewMessageBusiness", "" + isEndMsg + ",msgVersion = " + msgVersion + ",chatType = " + chatType + ",chatID = " + chatID);
        // Persists the sync point so later syncs can resume from this msgVersion.
        if (!TextUtils.isEmpty(msgVersion)) {
            DataBaseManager.updateUserInfoMsgVersion(context, msgVersion);
        }
        if ("1".equals(isEndMsg)) {
            sendEndNotice(msgVersion, chatType, chatID, "1");
        }
    }

    /**
     * Returns null for filtered or malformed payloads, otherwise a MsgEntity whose content fields
     * depend on msgType. For example, msgType "999" with showType {"capp":1} passes with cappFlag
     * 1, while the same type with no showType returns null.
     */
    @Override
    public MsgEntity convertToMsgEntity(Header2 header, Map<String, ?> body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{header, body}, this, changeQuickRedirect, false, 15148, new Class[]{Header2.class, Map.class}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        try {
            String msgType = (String) body.get("msgType");
            String showType = (String) body.get("showType");
            // Allowlist of accepted types; a type outside it, including a null type, is kept only
            // when showType carries capp == 1.
            if (!"100".equals(msgType) && !"101".equals(msgType) && !"102".equals(msgType) && !"104".equals(msgType) && !"204".equals(msgType) && !"112".equals(msgType) && !"105".equals(msgType) && !"110".equals(msgType) && !"113".equals(msgType) && !"200".equals(msgType) && !"121".equals(msgType) && !"122".equals(msgType) && !"128".equals(msgType) && !"131".equals(msgType) && !"103".equals(msgType) && !"150".equals(msgType) && !"151".equals(msgType) && !"140".equals(msgType) && !"142".equals(msgType) && !"143".equals(msgType) && !"301".equals(msgType) && !"2304".equals(msgType) && !"300".equals(msgType) && !"402".equals(msgType)) {
                SuningLog.i("NewMessageBusiness", "" + msgType);
                if (!isCappChannel(showType)) {
                    return null;
                }
            }
            // Common fields come from the header and body through the base class; the steps below
            // only adjust flags and content.
            MsgEntity msgEntity = buildBaseMessage(header, body);
            msgEntity.setCappFlag(isCappChannel(showType) ? 1 : 0);
            // A missing or empty showTips becomes "", so the tip is never null.
            msgEntity.setShowTip(TextUtils.isEmpty((String) body.get("showTips")) ? "" : (String) body.get("showTips"));
            // The body key is spelled "msgCentent" and is read as it stands.
            String content = (String) body.get("msgCentent");
            // Types 101, 121 and 122 put the raw content into extendContent; msgContent is not set
            // here for them.
            if ("101".equals(msgType) || "121".equals(msgType) || "122".equals(msgType)) {
                msgEntity.setExtendContent(content);
            } else if ("102".equals(msgType)) {
                msgEntity.setMsgContent("亲,请对我们的客服服务进行评价");
            } else if ("300".equals(msgType) || "2304".equals(msgType)) {
                msgEntity.setExtendContent(MessageUtils.decodeRobotSentText(content));
            } else {
                msgEntity.setMsgContent(content);
            }
            // Type 142 has already had msgContent set in the else branch above, so it ends up with
            // both the raw content and a card description.
            if ("142".equals(msgType)) {
                msgEntity.setExtendContent(CardTemplateHelper.getCardDescription(content));
            }
            if ("100".equals(msgType) && !TextUtils.isEmpty(content) && content.startsWith("www")) {
                msgEntity.setMsgContent(new StringBuffer("http://").append(content).toString());
            }
            // Robot messages lose their chatId, so they are not tied to a human chat session.
            if (MessageUtils.isRobotMessage(msgEntity)) {
                msgEntity.setChatId("");
            }
            return msgEntity;
        } catch (Exception e) {
            // Any exception while building, for instance a ClassCastException from a non-String
            // body value, logs a failure with the whole body and returns null, the same result as
            // a filtered type.
            StatisticsUtils.getInstance(context).logFailure(context, "", "", StatisticsUtils.joinWithDash("appsocket", ""), "消息报文有误 body = " + body.toString());
            SuningLog.e("NewMessageBusiness", e + "");
            return null;
        }
    }

    /**
     * Returns true only when showType parses as a JSON object with a "capp" key whose optInt value
     * is 1. Empty input, invalid JSON, or a value optInt cannot read (which yields 0) all return
     * false.
     */
    private boolean isCappChannel(String showType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{showType}, this, changeQuickRedirect, false, 15149, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(showType)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(showType);
            if (json.has("capp")) {
                return json.optInt("capp") == 1;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Checks run in order. Type 140 notifies whenever the function-message switch is on, even in
     * quiet mode. Any force-notify message notifies unless quiet mode is on. Otherwise only types
     * 142 and 143 notify, and only with card notifications enabled. For example, a non-forced type
     * 100 returns false.
     */
    @Override
    public boolean shouldNotifyUser(MsgEntity msgEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 15150, new Class[]{MsgEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ("140".equals(msgEntity.getMsgType()) && YxSwitchConfig.getInstance().isFunctionMsgNotifyOn(context)) {
            return true;
        }
        if (!YxSwitchConfig.getInstance().isQuietMode(context) && msgEntity.isForceNotify()) {
            return true;
        }
        if (!CardTemplateHelper.isCardNotifyEnabled(context) || (!"142".equals(msgEntity.getMsgType()) && !"143".equals(msgEntity.getMsgType()))) {
            return false;
        }
        return true;
    }

    /**
     * Order matters. Types 113 and 112 are handled before the silent check, and type 103 is
     * handled before the empty-content check, so a 103 with no content can still raise an event.
     * Any other message with both msgContent and extendContent empty is dropped.
     */
    @Override
    public void dispatchMessage(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 15151, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("113".equals(msgEntity.getMsgType())) {
            SuningLog.w("NewMessageBusiness", "_fun#response: just update msg version = " + msgEntity.getMsgVersion());
            // Type 113 only advances the stored msgVersion; the message itself is not saved or
            // shown.
            DataBaseManager.updateUserInfoMsgVersion(context, String.valueOf(msgEntity.getMsgVersion()));
        } else if ("112".equals(msgEntity.getMsgType())) {
            // Type 112 clears the system messages of its channel and is not stored itself.
            DataBaseManager.deleteSystemMessageByChannelId(context, msgEntity.getChannelId());
        } else if (isSilentMessage(msgEntity.getMsgType(), msgEntity.getReadState())) {
            SuningLog.w("NewMessageBusiness", "" + msgEntity.getMsgType());
        } else if ("103".equals(msgEntity.getMsgType())) {
            // Type 103 is not persisted here; it only raises a new-message event when unread
            // (readState not 1) and msgDirection is not 0.
            if (msgEntity.getReadState() != 1 && msgEntity.getMsgDirection() != 0) {
                SuningLog.w("NewMessageBusiness", "");
                postEvent(MessageAction.ACTION_IN_NEW_MSG, msgEntity.getMsgId(), msgEntity);
            }
        } else if (TextUtils.isEmpty(msgEntity.getMsgContent()) && TextUtils.isEmpty(msgEntity.getExtendContent())) {
            SuningLog.w("NewMessageBusiness", "");
        } else if ("3".equals(msgEntity.getChatType())) {
            handleNewPointMessage(msgEntity);
        } else {
            handleChannelMessage(msgEntity);
        }
    }

    /**
     * The int argument is the read state passed by dispatchMessage. Empty types and type 107 are
     * always silent, and type 102 is silent only when that value is 1.
     */
    private boolean isSilentMessage(String msgType, int useType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgType, new Integer(useType)}, this, changeQuickRedirect, false, 15152, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(msgType) || "107".equals(msgType) || ("102".equals(msgType) && 1 == useType)) {
            SuningLog.w("NewMessageBusiness", "" + msgType);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores a point-chat message (chatType "3"). It is dropped if the sender is empty and skipped
     * if its msgId is already stored, so a repeated delivery neither inserts again nor bumps the
     * unread count. A message for an unknown contact is queued until a fetch task brings the
     * contact in.
     */
    private void handleNewPointMessage(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 15153, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewMessageBusiness", "" + msgEntity);
        if (msgEntity == null || TextUtils.isEmpty(msgEntity.getFrom())) {
            SuningLog.w("NewMessageBusiness", "");
            return;
        }
        boolean exist = DataBaseManager.existPointMsgByMsgId(context, msgEntity.getMsgId());
        SuningLog.i("NewMessageBusiness", "" + exist);
        if (exist) {
            return;
        }
        String contactId = msgEntity.getContactId();
        SuningLog.i("NewMessageBusiness", "_fun#response:doNewPointMsgBusiness local contactId = " + contactId);
        // The local contact decides the path: missing means queue and fetch, present means store
        // now.
        ContactEntity contact = DataBaseManager.queryContactById(context, contactId);
        SuningLog.i("NewMessageBusiness", "_fun#response:doNewPointMsgBusiness local contact = " + contact);
        if (contact == null) {
            SuningLog.i("NewMessageBusiness", "");
            // A fetch thread starts only when queueMessage returns true; otherwise the message
            // waits in the queue without a new fetch.
            if (!queueMessage(contactId, msgEntity)) {
                return;
            }
            // Only an exact empty-string customerId picks ContactFetchTask; a null or any other
            // value picks CustomerFetchTask.
            if ("".equals(msgEntity.getCustomerId())) {
                new Thread(new ContactFetchTask(contactId, msgEntity.getCustomerId())).start();
            } else {
                new Thread(new CustomerFetchTask(contactId, msgEntity.getCustomerId())).start();
            }
        } else {
            SuningLog.i("NewMessageBusiness", "");
            // Type 143 is not inserted as a new row; it refreshes the messages it relates to
            // instead.
            if (!"143".equals(msgEntity.getMsgType())) {
                DataBaseManager.insertPointMessage(context, msgEntity);
            } else {
                CardTemplateHelper.refreshRelatedMsgs(context, msgEntity);
            }
            ConversationEntity conversationEntity = DataBaseManager.queryConversationByContactId(context, contactId);
            SuningLog.i("NewMessageBusiness", "_fun#response: local converstation = " + conversationEntity);
            // First message for this contact: the conversation is created with chatType "3",
            // customerId equal to contactId, and an unread count of 1 only for an incoming
            // (direction 1), unread (readState 0) message.
            if (conversationEntity == null) {
                ConversationEntity newConversation = new ConversationEntity();
                newConversation.setContactId(contactId);
                newConversation.setChatType("3");
                newConversation.setContactName(ContactUtils.getDisplayName(contact));
                newConversation.setCustomerId(contactId);
                newConversation.setContactNo(contact.getContactNo());
                newConversation.setContactIcon(contact.getContactIcon());
                newConversation.setLastMsg(msgEntity);
                if (msgEntity.getMsgDirection() == 1 && msgEntity.getReadState() == 0) {
                    newConversation.setUnreadCount(1);
                }
                DataBaseManager.insertPointConversation(context, newConversation);
            } else {
                // The stored unread count grows by one only for an incoming unread message; for
                // type 143 the conversation row is left unchanged.
                int unReadCount = conversationEntity.getUnreadCount();
                if (msgEntity.getMsgDirection() == 1 && msgEntity.getReadState() == 0) {
                    unReadCount++;
                }
                SuningLog.i("NewMessageBusiness", "_fun#response: local update msgEntity = " + msgEntity);
                if (!"143".equals(msgEntity.getMsgType())) {
                    DataBaseManager.replacePointConversationLastMsg(context, msgEntity, unReadCount);
                }
            }
            postEvent(MessageAction.ACTION_IN_NEW_MSG, msgEntity.getMsgId(), msgEntity);
            SuningLog.i("NewMessageBusiness", "_fun#response: local update contact.getIsMute() = " + contact.getIsMute());
            // Event code 1002 is posted after 1000 ms with the contactId, only when an incoming
            // unread message arrived.
            if (1 == msgEntity.getMsgDirection() && msgEntity.getReadState() == 0) {
                postDelayedEvent(1002, 1000L, contactId);
            }
        }
    }

    /**
     * Types 150 and 151 are handled on their own and never stored as chat messages. Every other
     * type goes through transfer retargeting, the local short-cut, type-specific drops, a
     * missing-data queue, session-change bookkeeping and finally persistence and events.
     */
    private void handleChannelMessage(MsgEntity msgEntity) {
        String peerId;
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 15154, new Class[]{MsgEntity.class}, Void.TYPE).isSupported || msgEntity == null) {
            return;
        }
        if ("150".equals(msgEntity.getMsgType())) {
            // Only outgoing (direction 0) type 150 messages with content are handled; the content
            // JSON's "msgID" names the target message, and invalid JSON leaves it empty so nothing
            // is persisted.
            if (msgEntity.getMsgDirection() == 0 && !TextUtils.isEmpty(msgEntity.getMsgContent())) {
                String msgId = "";
                try {
                    msgId = new JSONObject(msgEntity.getMsgContent()).optString("msgID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(msgId)) {
                    MsgCancelHelper.persistCancel(context, msgEntity.getMsgId(), msgId);
                }
            }
        } else if ("151".equals(msgEntity.getMsgType())) {
            // Type 151 receipts: direction 0 hands the channel and raw content to the self-read
            // handler; any other direction hands the whole entity to the other-read handler.
            if (msgEntity.getMsgDirection() == 0) {
                MsgHasReadHelper.receiveSelfReadMsg(context, msgEntity.getChannelId(), msgEntity.getMsgContent());
            } else {
                MsgHasReadHelper.receiveOtherReadMsg(context, msgEntity);
            }
        } else {
            // Type 204 with transferType "3" is dropped. Otherwise the message is moved to the
            // transfer channel and chat before any later step, and if a conversation exists there,
            // its customerId becomes the sender and contactId.
            if ("204".equals(msgEntity.getMsgType())) {
                if ("3".equals(msgEntity.getTransferType())) {
                    return;
                }
                String nextCustomerId = msgEntity.getTransferChannelId();
                String nextChatId = msgEntity.getTransferChatId();
                msgEntity.setChannelId(nextCustomerId);
                msgEntity.setChatId(nextChatId);
                ConversationEntity conversationEntity = DataBaseManager.queryConversationByChannelId(context, nextCustomerId);
                if (conversationEntity != null) {
                    msgEntity.setFrom(conversationEntity.getCustomerId());
                    msgEntity.setContactId(conversationEntity.getCustomerId());
                }
            }
            // The base class may consume the message here, in which case nothing below runs.
            if (tryHandleLocally(msgEntity)) {
                return;
            }
            ConversationEntity conversation = buildConversationFromMsg(msgEntity);
            SuningLog.i("NewMessageBusiness", "" + msgEntity);
            SuningLog.i("NewMessageBusiness", "" + conversation);
            // The peer is the sender for incoming messages and the recipient for outgoing ones; it
            // is used as customerId for every lookup below.
            if (msgEntity.getMsgDirection() == 1) {
                peerId = msgEntity.getFrom();
            } else {
                peerId = msgEntity.getTo();
            }
            String customerId = peerId;
            // Type 102 is dropped when DataUtils reports its time as expired, or when an
            // evaluation is already recorded for the channel and contact or already present in the
            // chat, so a second one for the same chat is not stored.
            if ("102".equals(msgEntity.getMsgType())) {
                if (DataUtils.isTimeExpired(context, msgEntity.getMsgTime())) {
                    return;
                }
                boolean lineUpEvaluation = DataBaseManager.queryHasEvaluation(context, msgEntity.getChannelId(), msgEntity.getContactId()) || DataBaseManager.hasEvaluationMsgByChatId(context, msgEntity.getChatId());
                if (lineUpEvaluation) {
                    SuningLog.w("NewMessageBusiness", "" + lineUpEvaluation);
                    return;
                }
            }
            boolean isRobotMessage = MessageUtils.isRobotMessage(msgEntity);
            boolean isSameChatId = false;
            // Type 104 always returns here. Only unread ones (readState not 1) start a
            // ChannelTransferTask, after copying the channelTag of the conversation stored for
            // transferChannelId.
            if ("104".equals(msgEntity.getMsgType())) {
                if (msgEntity.getReadState() != 1) {
                    ConversationEntity existConversation = DataBaseManager.queryConversationByChannelId(context, msgEntity.getTransferChannelId());
                    if (!(existConversation == null || TextUtils.isEmpty(existConversation.getChannelTag()))) {
                        conversation.setChannelTag(existConversation.getChannelTag());
                    }
                    ReadExecutor.execute(new ChannelTransferTask(conversation, msgEntity));
                }
                return;
            }
            // Non-robot messages other than 140 and 141 clear this channel's lineup entry for the
            // logged-in user.
            if (!isRobotMessage && !"140".equals(msgEntity.getMsgType()) && !"141".equals(msgEntity.getMsgType())) {
                updateChatLineup(getLoginId(), conversation.getChannelId());
            }
            // The stored channelTag and replyType are copied onto the conversation built from the
            // message before it is written at updateConversation2 or queued.
            ConversationEntity existConversation2 = DataBaseManager.queryConversationByChannelId(context, conversation.getChannelId());
            if (existConversation2 != null) {
                conversation.setChannelTag(existConversation2.getChannelTag());
                conversation.setReplyType(existConversation2.getReplyType());
            }
            // Robot messages get a placeholder customer from createDefaultChannel, so for them
            // only a missing conversation can lead to queueing.
            CustomerInfoEntity customer = !isRobotMessage ? DataBaseManager.queryCustomerByUserId(context, conversation.getChannelId(), customerId) : createDefaultChannel(conversation.getChannelId());
            SuningLog.i("NewMessageBusiness", "" + customer);
            SuningLog.i("NewMessageBusiness", "" + existConversation2);
            // A missing conversation or customer queues the message under composeKey(channelId,
            // customerId), the same key ChannelUpdateTask drains; the task starts only when
            // queueMessage returns true, and the message is stored later by that task.
            if (existConversation2 == null || customer == null) {
                SuningLog.i("NewMessageBusiness", "_fun#response:recive new message and the channel id is not exist  customerId = " + customerId);
                String channelKey = composeKey(conversation.getChannelId(), customerId);
                if (queueMessage(channelKey, msgEntity)) {
                    ReadExecutor.execute(new ChannelUpdateTask(conversation, customer, customerId));
                }
                return;
            }
            SuningLog.i("NewMessageBusiness", "_fun#doNewMsgBusiness:recive new message and the channel and customer id is exist ");
            // Chat-session bookkeeping applies only to human, non-102 messages.
            if (!isRobotMessage && !"102".equals(msgEntity.getMsgType())) {
                // isChatId is true when the customer's stored chatId is empty or differs from the
                // message's chatId.
                boolean isChatId = TextUtils.isEmpty(customer.getChatId()) || !customer.getChatId().equals(msgEntity.getChatId());
                // isSameChatId is set from a customer-id comparison: the peer against the
                // conversation's stored customerId.
                if (!TextUtils.isEmpty(customerId) && customerId.equals(existConversation2.getCustomerId())) {
                    isSameChatId = true;
                }
                SuningLog.i("NewMessageBusiness", "" + customerId + ",existChannel.getContactId() = " + existConversation2.getContactId() + " isSameCustomer:" + isSameChatId);
                // For an incoming message the new chatId is written to the customer record, an
                // evaluation-status event is posted, and the channel's evaluation messages are
                // deleted.
                if (isChatId && msgEntity.getMsgDirection() == 1) {
                    DataBaseManager.updateCustomerChatId(context, conversation.getChannelId(), customerId, msgEntity.getChatId(), "", 0);
                    postEvent(MessageAction.ACTION_EVALUATION_STATUS_CHANGED, msgEntity.getChannelId(), true);
                    DataBaseManager.deleteEvaluationMessages(context, existConversation2.getChannelId());
                }
                // Incoming messages may get a type 211 marker message timed one tick earlier
                // (msgTime 5000 gives 4999), so it sorts before the real message. It is added
                // whenever the customer differs from the conversation's, and for the same customer
                // only when the channel's last contact number is empty or different.
                if (msgEntity.getMsgDirection() == 1) {
                    MsgEntity newMsg = null;
                    if (!isSameChatId) {
                        newMsg = buildNewMessage(existConversation2.getChannelId(), existConversation2.getChannelName(), customer.getCustomerName(), msgEntity.getFrom(), msgEntity.getTo(), msgEntity.getSourceType(), msgEntity.getChatId(), customer.getHeadImage(), msgEntity.getMsgTime() - 1, msgEntity.getReadState());
                        persistMessage(newMsg);
                    } else {
                        String lastContactId = DataBaseManager.getLastContactNo(context, existConversation2.getChannelId());
                        SuningLog.i("NewMessageBusiness", "" + lastContactId);
                        if (TextUtils.isEmpty(lastContactId) || !lastContactId.equals(customerId)) {
                            newMsg = buildNewMessage(existConversation2.getChannelId(), existConversation2.getChannelName(), customer.getCustomerName(), msgEntity.getFrom(), msgEntity.getTo(), msgEntity.getSourceType(), msgEntity.getChatId(), customer.getHeadImage(), msgEntity.getMsgTime() - 1, msgEntity.getReadState());
                            persistMessage(newMsg);
                        }
                    }
                    if (newMsg != null) {
                        SuningLog.i("NewMessageBusiness", "" + newMsg);
                        postEvent(MessageAction.ACTION_IN_NEW_MSG, msgEntity.getMsgId(), newMsg);
                    }
                }
                // The conversation row is rewritten for every human non-102 message, in both
                // directions.
                DataBaseManager.updateConversation2(context, conversation);
            }
            // Customer is non-null here because of the check above; outgoing messages use the
            // current user's image, or "" when no user info is available.
            if (msgEntity.getMsgDirection() == 1) {
                msgEntity.setHeadImageUrl(customer.getHeadImage());
            } else {
                YxUserInfo userInfo = getCurrentUserInfo();
                msgEntity.setHeadImageUrl(userInfo == null ? "" : userInfo.headImageUrl);
            }
            // A type 140 message may be consumed by the function-message handling and then is
            // neither stored nor announced.
            if (isFunctionMessageHandled(msgEntity)) {
                return;
            }
            // Persist first, then link it as the conversation's last message, then announce;
            // incoming messages also schedule event code 1001 after 1000 ms for the channel, and
            // type 100 messages may start product link parsing.
            persistMessage(msgEntity);
            attachLastMessage(existConversation2, msgEntity);
            postEvent(MessageAction.ACTION_IN_NEW_MSG, msgEntity.getMsgId(), msgEntity);
            if (1 == msgEntity.getMsgDirection()) {
                postDelayedEvent(1001, 1000L, msgEntity.getChannelId());
            }
            handleListMessage(msgEntity);
        }
    }

    /**
     * Removes the temporary queued entry stored under the login and channel "queue" key, with the
     * "chat_lineup" flag; an empty login or channel makes it a no-op.
     */
    private void updateChatLineup(String loginId, String channelId) {
        if (PatchProxy.proxy(new Object[]{loginId, channelId}, this, changeQuickRedirect, false, 15155, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(loginId) || TextUtils.isEmpty(channelId)) {
            return;
        }
        YunxinPreferenceUtil.removeTempMsgWithFlag(context, YunxinPreferenceUtil.buildKey(loginId, channelId, "queue"), YunxinPreferenceUtil.joinKey(loginId, channelId, "chat_lineup"));
    }

    /**
     * Builds an in-memory robot customer with an empty chatId, evaluation status "0", a fixed
     * nickname and the robot flag set; it is not written to the database here.
     */
    private CustomerInfoEntity createDefaultChannel(String channelId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelId}, this, changeQuickRedirect, false, 15156, new Class[]{String.class}, CustomerInfoEntity.class);
        if (result.isSupported) {
            return (CustomerInfoEntity) result.result;
        }
        CustomerInfoEntity mChannelInfo = new CustomerInfoEntity();
        mChannelInfo.setChatId("");
        mChannelInfo.setChannelId(channelId);
        mChannelInfo.setEvaluationStatus("0");
        mChannelInfo.setNickName("Sunny");
        mChannelInfo.setRobot(true);
        return mChannelInfo;
    }

    /**
     * Each call builds an EvaluationEvent with a fresh random UUID, the channel id and the
     * resolved flag, and hands it to MessageNotifier; other postEvent forms used here take a
     * message id and entity.
     */
    void postEvent(MessageAction action, String channelId, boolean resolved) {
        if (PatchProxy.proxy(new Object[]{action, channelId, new Byte(resolved ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15157, new Class[]{MessageAction.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EvaluationEvent event = new EvaluationEvent(action, UUID.randomUUID().toString());
        event.setChannelId(channelId);
        event.setResolved(resolved);
        MessageNotifier.getInstance().notifyEvent(event);
    }

    /**
     * Fields are filled by position, not by parameter name: the first argument sets channelId, the
     * second msgContent, the third extendContent (a null becomes "null" through the + ""), the
     * fourth contactId and from, the fifth to, the sixth sourceType, the seventh chatId and the
     * eighth headImageUrl. The message is always type 211, chatType "1", status 3, flag 1.
     */
    private MsgEntity buildNewMessage(String chatId, String contactName, String customerLogoUrl, String customerWechatName, String customerContactName, String customerName, String customerNo, String text, long msgTime, int readState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, contactName, customerLogoUrl, customerWechatName, customerContactName, customerName, customerNo, text, new Long(msgTime), new Integer(readState)}, this, changeQuickRedirect, false, 15158, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE, Integer.TYPE}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        MsgEntity msg = new MsgEntity();
        msg.setMsgTime(msgTime);
        msg.setContactId(customerWechatName);
        msg.setMsgContent(contactName);
        msg.setExtendContent(customerLogoUrl + "");
        msg.setChatId(customerNo);
        msg.setChannelId(chatId);
        msg.setChatType("1");
        msg.setFrom(customerWechatName);
        msg.setTo(customerContactName);
        msg.setMsgType("211");
        msg.setReadState(readState);
        msg.setMsgStatus(3);
        msg.setSourceType(customerName);
        msg.setHeadImageUrl(text);
        msg.setMsgFlag(1);
        return msg;
    }

    /**
     * Only type 140 can return true. An empty business content goes to ChatManager, and an already
     * read message whose reply action is "openDialog" is dropped; both return true, so callers
     * skip persistence. A reply code "1007" also goes to ChatManager but returns false, so the
     * message is still stored.
     */
    private boolean isFunctionMessageHandled(MsgEntity msgEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 15159, new Class[]{MsgEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (msgEntity == null || !"140".equals(msgEntity.getMsgType())) {
            return false;
        }
        MessageUtils.ensureBusinessContent(msgEntity);
        RobotReply reply = msgEntity.getRobotReply();
        if (reply != null && reply.isFinished()) {
            // A finished robot reply switches the message to render type 3 before any handling
            // decision.
            msgEntity.setRenderType(3);
        }
        if (MessageUtils.isBusinessContentEmpty(msgEntity)) {
            ChatManager.getInstance().handleFunctionMsg(ChatConfig.getInstance(context).getUserProfile(), msgEntity);
            return true;
        } else if (1 == msgEntity.getReadState() && reply != null && "openDialog".equals(reply.getAction())) {
            return true;
        }
        if (reply != null && "1007".equals(reply.getCode())) {
            ChatManager.getInstance().handleFunctionMsg(ChatConfig.getInstance(context).getUserProfile(), msgEntity);
        }
        return false;
    }

    /**
     * Starts link parsing only for type 100 with the product-shadow switch on. The && chain means
     * parseUrlLinks runs only after those checks, and an empty or null link list starts no thread.
     * Any exception is logged and swallowed so the caller's flow continues.
     */
    private void handleListMessage(MsgEntity msgEntity) {
        List<GoodsShadowResultEntity> list;
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 15160, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (msgEntity != null && "100".equals(msgEntity.getMsgType()) && YxSwitchConfig.getInstance().needProductShadowSwitch(context) && (list = MessageUtils.parseUrlLinks(msgEntity.getMsgContent())) != null && list.size() != 0) {
                new Thread(new ShadowMsgRunnable(context, list, msgEntity)).start();
            }
        } catch (Exception e) {
            SuningLog.e("NewMessageBusiness", "");
        }
    }

    /**
     * Drains the point-chat queue for chatId, stores the contact if given, and then creates or
     * updates the conversation. Already stored messages are not inserted again but still raise an
     * event, and the last polled message becomes the conversation's last message. For example,
     * three incoming unread queued messages and a stored unread count of 2 give 5.
     */
    public void flushPendingMessages(String chatId, ContactEntity contactInfo, String customerNo) {
        if (PatchProxy.proxy(new Object[]{chatId, contactInfo, customerNo}, this, changeQuickRedirect, false, 15161, new Class[]{String.class, ContactEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewMessageBusiness", "" + contactInfo);
        if (contactInfo != null) {
            DataBaseManager.addContact(context, contactInfo);
        }
        int unreadCount = 0;
        ConcurrentLinkedQueue<MsgEntity> queue = takeQueue(chatId);
        MsgEntity lastMsg = null;
        // A null queue skips the loop, leaving lastMsg null and unreadCount 0; a new conversation
        // is then created with a null last message.
        while (queue != null) {
            MsgEntity messages = queue.poll();
            if (messages == null) {
                break;
            }
            if (!DataBaseManager.existPointMsgByMsgId(context, messages.getMsgId())) {
                if (!"143".equals(messages.getMsgType())) {
                    DataBaseManager.insertPointMessage(context, messages);
                } else {
                    CardTemplateHelper.refreshRelatedMsgs(context, messages);
                }
            }
            postEvent(MessageAction.ACTION_IN_NEW_MSG, messages.getMsgId(), messages);
            if (messages.getReadState() == 0 && messages.getMsgDirection() == 1) {
                unreadCount++;
            }
            lastMsg = messages;
        }
        ConversationEntity existConv = DataBaseManager.queryConversationByContactId(context, chatId);
        SuningLog.i("NewMessageBusiness", "" + existConv);
        SuningLog.i("NewMessageBusiness", "" + unreadCount);
        if (existConv == null) {
            ConversationEntity newConversation = new ConversationEntity();
            newConversation.setContactId(chatId);
            newConversation.setChatType("3");
            newConversation.setContactName(ContactUtils.getDisplayName(contactInfo));
            newConversation.setCustomerId(chatId);
            // The contact number falls back to the customerNo argument when contactInfo is missing
            // or has an empty number, and the icon becomes "" without contactInfo.
            if (contactInfo == null || TextUtils.isEmpty(contactInfo.getContactNo())) {
                newConversation.setContactNo(customerNo);
            } else {
                newConversation.setContactNo(contactInfo.getContactNo());
            }
            if (contactInfo == null) {
                newConversation.setContactIcon("");
            } else {
                newConversation.setContactIcon(contactInfo.getContactIcon());
            }
            newConversation.setLastMsg(lastMsg);
            newConversation.setUnreadCount(unreadCount);
            DataBaseManager.insertPointConversation(context, newConversation);
        } else {
            int unReadCount = unreadCount + existConv.getUnreadCount();
            // A null or type 143 last message leaves the stored conversation untouched, including
            // its unread count.
            if (!(lastMsg == null || "143".equals(lastMsg.getMsgType()))) {
                DataBaseManager.replacePointConversationLastMsg(context, lastMsg, unReadCount);
            }
        }
        // Event code 1002 is scheduled after 1000 ms whether or not anything was drained.
        postDelayedEvent(1002, 1000L, chatId);
    }

    /**
     * Fixed channel-type code returned to callers of the base class.
     */
    @Override
    public String getChannelType() {
        return "0002";
    }


    /**
     * Runs on ReadExecutor when handleChannelMessage lacks the conversation or customer. run hands
     * a ChannelQueryCallback2 wrapping this task to queryChannelInfo, and onChannelQueryResult
     * uses the queried channel and customer info to drain the messages queued under
     * composeKey(channelId, customerId).
     */
    public class ChannelUpdateTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewMessageBusiness messageBusiness = NewMessageBusiness.this;
        private ConversationEntity conversation;
        private String customerId;
        /**
         * Customer record found locally by handleChannelMessage; null when none was stored, or the
         * robot placeholder.
         */
        private CustomerInfoEntity channel;

        public ChannelUpdateTask(ConversationEntity conversation, CustomerInfoEntity channel, String customerId) {
            this.conversation = conversation;
            this.channel = channel;
            this.customerId = customerId;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15162, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            queryChannelInfo(new ChannelQueryCallback2(this));
        }

        /**
         * Fills the conversation from channelInfo, picks the customer record, drains and stores
         * the queued messages, writes the conversation, and then inserts or updates the customer
         * record along with its evaluation status.
         */
        public void onChannelQueryResult(ChannelInfoEntity channelInfo, CustomerInfoEntity customerInfo) {
            if (PatchProxy.proxy(new Object[]{channelInfo, customerInfo}, this, changeQuickRedirect, false, 15163, new Class[]{ChannelInfoEntity.class, CustomerInfoEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            // Same key handleChannelMessage queued under, so the messages waiting for this channel
            // and customer are found.
            String channelKey = composeKey(conversation.getChannelId(), customerId);
            CustomerInfoEntity customer = customerInfo;
            // Without channelInfo the conversation keeps only what was built from the message.
            if (channelInfo != null) {
                conversation.setChannelName(channelInfo.getChannelName());
                conversation.setChannelLogo(channelInfo.getChannelLogo());
                conversation.setContactName(channelInfo.getContactName());
                conversation.setContactIcon(channelInfo.getContactIcon());
                conversation.setChannelType(channelInfo.getChannelType());
                conversation.setReplyType(ConversationUtils.getNextReplyType(channelInfo.getReplyConfig()));
                conversation.setChannelTag(channelInfo.getChannelTag());
                conversation.setChannelScene(channelInfo.getChannelScene());
                conversation.setChannelMode(channelInfo.getChannelMode());
                conversation.setChannelFeature(channelInfo.getChannelFeature());
                conversation.setChannelRemark(channelInfo.getChannelRemark());
                conversation.setChannelCategory(channelInfo.getChannelCategory());
            }
            // A queried customer with a head image gets the configured image base URL prepended;
            // in any other case, even a queried customer without an image, the local record
            // (possibly null) is used.
            if (customerInfo != null && !TextUtils.isEmpty(customerInfo.getHeadImage())) {
                customerInfo.setHeadImageUrl(ChatConfig.getInstance(context).getImageBaseUrl() + customerInfo.getHeadImage());
            } else {
                customer = this.channel;
            }
            ConcurrentLinkedQueue<MsgEntity> queue = takeQueue(channelKey);
            MsgEntity lastMsg = null;
            boolean hasUnreadMsg = false;
            boolean hasHiddenMsg = false;
            if (queue != null && !queue.isEmpty()) {
                while (true) {
                    MsgEntity msgEntity = queue.poll();
                    if (msgEntity == null) {
                        break;
                    }
                    if (msgEntity.getMsgDirection() == 1) {
                        msgEntity.setHeadImageUrl(customer == null ? "" : customer.getHeadImage());
                    } else {
                        YxUserInfo userInfo = getCurrentUserInfo();
                        msgEntity.setHeadImageUrl(userInfo == null ? "" : userInfo.headImageUrl);
                    }
                    // Any incoming non-robot message sets hasUnreadMsg, even type 102. The first
                    // such non-102 message, when a customer is known, also adds a single type 211
                    // marker timed 10 earlier; hasHiddenMsg keeps it to one per drain.
                    if (!MessageUtils.isRobotMessage(msgEntity) && 1 == msgEntity.getMsgDirection()) {
                        hasUnreadMsg = true;
                        if (!hasHiddenMsg && customer != null && !"102".equals(msgEntity.getMsgType())) {
                            MsgEntity hiddenMsg = buildNewMessage(conversation.getChannelId(), conversation.getChannelName(), customer.getCustomerName(), msgEntity.getFrom(), msgEntity.getTo(), msgEntity.getSourceType(), msgEntity.getChatId(), customer.getHeadImage(), msgEntity.getMsgTime() - 10, msgEntity.getReadState());
                            persistMessage(hiddenMsg);
                            postEvent(MessageAction.ACTION_IN_NEW_MSG, hiddenMsg.getMsgId(), hiddenMsg);
                            hasHiddenMsg = true;
                        }
                    }
                    // Messages the function handling does not consume are inserted only when their
                    // msgId is not stored yet, but the new-message event and link parsing run
                    // either way.
                    if (!isFunctionMessageHandled(msgEntity)) {
                        boolean exist = DataBaseManager.existMessageByMsgId(context, msgEntity.getMsgId());
                        SuningLog.i("NewMessageBusiness", "" + exist);
                        if (!exist) {
                            attachLastMessage(conversation, msgEntity);
                            persistMessage(msgEntity);
                        }
                        postEvent(MessageAction.ACTION_IN_NEW_MSG, msgEntity.getMsgId(), msgEntity);
                        handleListMessage(msgEntity);
                    }
                    lastMsg = msgEntity;
                }
            }
            // The last drained message sets the conversation's chat type, chatId, and both
            // customerId and contactId.
            if (lastMsg != null) {
                conversation.setChatType(lastMsg.getChatType());
                conversation.setChatId(lastMsg.getChatId());
                conversation.setCustomerId(lastMsg.getContactId());
                conversation.setContactId(lastMsg.getContactId());
            }
            DataBaseManager.addConversation(context, conversation, false);
            YunxinPreferenceUtil.saveLastUpdate(context, conversation.getChannelId());
            // For an existing non-robot record, a changed chatId resets evaluation status to "1",
            // posts an event and deletes evaluation messages; an unchanged chat keeps the old
            // status. A robot record is left as it is.
            if (channel != null) {
                if (!channel.isRobot() && customer != null) {
                    if (!conversation.getChatId().equals(channel.getChatId())) {
                        customer.setEvaluationStatus("1");
                        postEvent(MessageAction.ACTION_EVALUATION_STATUS_CHANGED, conversation.getChannelId(), true);
                        DataBaseManager.deleteEvaluationMessages(context, conversation.getChannelId());
                    } else {
                        customer.setEvaluationStatus(channel.getEvaluationStatus());
                    }
                    customer.setChatId(conversation.getChatId());
                    customer.setUserId(getLoginId());
                    customer.setChannelId(conversation.getChannelId());
                    DataBaseManager.updateCustomerInfo(context, customer);
                }
            } else if (customer != null) {
                customer.setChatId(conversation.getChatId());
                customer.setUserId(getLoginId());
                customer.setChannelId(conversation.getChannelId());
                customer.setEvaluationStatus("1");
                DataBaseManager.insertCustomerInfo(context, customer);
                postEvent(MessageAction.ACTION_EVALUATION_STATUS_CHANGED, conversation.getChannelId(), true);
            }
            // Event code 1001 is scheduled after 1000 ms only if an incoming human message was
            // drained.
            if (hasUnreadMsg) {
                postDelayedEvent(1001, 1000L, conversation.getChannelId());
            }
        }

        /**
         * A null conversation, or an empty channelId or customerId, logs and returns without
         * starting a query, so the queued messages are not drained here.
         */
        public void queryChannelInfo(ChannelAndCustomerInfoQueryProcessor.Callback2 listener) {
            if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15164, new Class[]{ChannelAndCustomerInfoQueryProcessor.Callback2.class}, Void.TYPE).isSupported) {
                return;
            }
            if (conversation == null || TextUtils.isEmpty(conversation.getChannelId()) || TextUtils.isEmpty(customerId)) {
                SuningLog.w("NewMessageBusiness", "");
                return;
            }
            new ChannelAndCustomerInfoQueryProcessor(context, listener).queryChannelAndCustomerInfo(conversation.getChannelId(), customerId);
        }
    }

    /**
     * Started by handleNewPointMessage when customerId is exactly ""; it requests the store
     * contact for contactId with the current connection session id.
     */
    class ContactFetchTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewMessageBusiness messageBusiness = NewMessageBusiness.this;
        String contactId;
        String customerId;
        /**
         * Callback object built at construction, wrapping this task, and attached to each
         * processor run creates.
         */
        private StoreContactInfoProcessor.StoreContactCallback listener = new StoreContactQueryCallback(this);

        public ContactFetchTask(String contactId2, String customerId2) {
            this.contactId = contactId2;
            this.customerId = customerId2;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15170, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            StoreContactInfoProcessor processor = new StoreContactInfoProcessor(context, null);
            processor.setCallback(listener);
            processor.fetchStoreContact(contactId, ConnectionManager.getInstance().getSessionId());
        }
    }

    /**
     * Started by handleNewPointMessage for any customerId other than ""; it requests contact info
     * of type "2" with the current session id.
     */
    class CustomerFetchTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewMessageBusiness messageBusiness = NewMessageBusiness.this;
        String contactId;
        String customerId;
        private ContactInfoByParProcessor.ContactCallback listener = new ContactQueryCallback(this);

        public CustomerFetchTask(String contactId2, String customerId2) {
            this.contactId = contactId2;
            this.customerId = customerId2;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15167, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ContactInfoByParProcessor processor = new ContactInfoByParProcessor(context, null);
            processor.setCallback(listener);
            // A contactId of exactly 10 characters is first passed through
            // ChatConfigHelper.resolveContactId; if that throws, no request is sent. Any other
            // length is sent unchanged.
            if (contactId.length() == 10) {
                try {
                    processor.requestContactInfo(ChatConfigHelper.resolveContactId(contactId, context), "2", ConnectionManager.getInstance().getSessionId());
                } catch (Exception e) {
                }
            } else {
                processor.requestContactInfo(contactId, "2", ConnectionManager.getInstance().getSessionId());
            }
        }
    }

    /**
     * Handles an unread type 104 message on ReadExecutor: it updates the stored conversation and
     * customer record to the new handler, or asks the server for them when either is missing, and
     * then adds transfer notice messages.
     */
    public class ChannelTransferTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewMessageBusiness messageBusiness = NewMessageBusiness.this;
        ConversationEntity conversation;
        CustomerInfoEntity localChannel;
        /**
         * localConversation and localChannel are set in run and kept as fields, where they stay
         * reachable through queryListener, which wraps this task.
         */
        ConversationEntity localConversation;
        MsgEntity message;
        private ChannelAndCustomerInfoQueryProcessor.Callback2 queryListener = new TransferMsgCallback(this);

        public ChannelTransferTask(ConversationEntity conversation2, MsgEntity message2) {
            this.conversation = conversation2;
            this.message = message2;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15173, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (conversation == null || message == null) {
                SuningLog.w("NewMessageBusiness", "");
                return;
            }
            // The variable names are used as they stand: msgContent feeds toCustomerId (later the
            // nickname), from feeds toChannelId, and channelId feeds customerId.
            String toCustomerId = message.getMsgContent();
            String toChannelId = message.getFrom();
            String customerId = message.getChannelId();
            this.localConversation = DataBaseManager.queryConversationByChannelId(context, customerId);
            this.localChannel = DataBaseManager.queryCustomerByUserId(context, customerId, toChannelId);
            // System messages for the transfer channel are deleted before either branch runs.
            DataBaseManager.deleteSystemMessageByChannelId(context, message.getTransferChannelId());
            // If either local record is missing, a remote query goes out with queryListener and
            // nothing else is updated here.
            if (this.localConversation == null || this.localChannel == null) {
                new ChannelAndCustomerInfoQueryProcessor(context, this.queryListener).queryChannelAndCustomerInfo(customerId, toChannelId);
            } else {
                // Both customerId and contactId point to the message sender, and the chat moves to
                // the conversation's chatId.
                this.localConversation.setCustomerId(toChannelId);
                this.localConversation.setContactId(toChannelId);
                this.localConversation.setChatId(conversation.getChatId());
                DataBaseManager.updateConversation2(context, this.localConversation);
                this.localChannel.setUserId(getLoginId());
                this.localChannel.setChannelId(conversation.getChannelId());
                // Evaluation status resets to "1" for the new chat, and old evaluation messages
                // for the channel are deleted before the status event is posted.
                this.localChannel.setEvaluationStatus("1");
                this.localChannel.setChatId(conversation.getChatId());
                this.localChannel.setNickName(toCustomerId);
                DataBaseManager.updateCustomerInfo(context, this.localChannel);
                DataBaseManager.deleteEvaluationMessages(context, customerId);
                postEvent(MessageAction.ACTION_EVALUATION_STATUS_CHANGED, customerId, true);
                // Notices are added only when the 104 message itself has not already been stored,
                // so a repeated delivery adds no duplicates.
                if (!DataBaseManager.existMessageByMsgId(context, message.getMsgId())) {
                    sendTransferNotice(this.localConversation.getChannelName(), customerId, toCustomerId, this.localChannel.getHeadImage());
                }
            }
            SuningLog.i("NewMessageBusiness", "");
        }

        final void sendTransferNotice(String fromContactName, String contactId, String content, String iconUrl) {
            // The guard is inverted: the body runs only when no patch handles the call.
            if (!PatchProxy.proxy(new Object[]{fromContactName, contactId, content, iconUrl}, this, changeQuickRedirect, false, 15174, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                SuningLog.i("NewMessageBusiness", "" + contactId + ":toChannelId ,channelName = " + fromContactName + " nickName = " + content);
                // The first notice carries fixed success text timed at msgTime + 1 and is always
                // persisted; its event fires only when contactId equals the transfer channel.
                MsgEntity msgFromUs = buildTransferMessage(contactId, "系统转移成功", message.getMsgTime() + 1, iconUrl, message.getMsgVersion());
                SuningLog.i("NewMessageBusiness", "" + msgFromUs);
                persistMessage(msgFromUs);
                if (contactId.equals(message.getTransferChannelId())) {
                    postEvent(MessageAction.ACTION_IN_NEW_MSG, msgFromUs.getMsgId(), msgFromUs);
                }
                // The second text is "name:content"; a name of "null" in any case still adds the
                // colon. For example, name "A" and content "B" give "A:B", and name "null" gives
                // ":B".
                StringBuffer texts = new StringBuffer();
                if (!TextUtils.isEmpty(fromContactName)) {
                    texts.append("null".equalsIgnoreCase(fromContactName) ? "" : fromContactName);
                    texts.append(":");
                }
                if (!TextUtils.isEmpty(content)) {
                    texts.append(content);
                }
                texts.append("");
                MsgEntity msgToUs = buildTransferMessage(contactId, texts.toString(), message.getMsgTime() + 2, iconUrl, message.getMsgVersion());
                SuningLog.i("NewMessageBusiness", "" + msgToUs);
                // The second notice is persisted only if the chat has no type 211 message yet;
                // otherwise it gets display state 0 and is only announced. Event code 1001 for
                // contactId follows after 1000 ms.
                if (!DataBaseManager.existMessageTypeByChatId(context, msgToUs.getChatId(), "211")) {
                    persistMessage(msgToUs);
                } else {
                    msgToUs.setDisplayState(0);
                }
                postEvent(MessageAction.ACTION_IN_NEW_MSG, msgToUs.getMsgId(), msgToUs);
                postDelayedEvent(1001, 1000L, contactId);
            }
        }

        /**
         * Copies routing fields, msgType and transferChannelId from the original 104 message,
         * links it through relatedMsgId, and sets the given channel, text, time and version with
         * readState 0, status 3 and flag 1.
         */
        private MsgEntity buildTransferMessage(String toChannelId, String text, long msgTime, String senderLogoUrl, long version) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{toChannelId, text, new Long(msgTime), senderLogoUrl, new Long(version)}, this, changeQuickRedirect, false, 15175, new Class[]{String.class, String.class, Long.TYPE, String.class, Long.TYPE}, MsgEntity.class);
            if (result.isSupported) {
                return (MsgEntity) result.result;
            }
            MsgEntity msg = new MsgEntity();
            msg.setRelatedMsgId(message.getMsgId());
            msg.setChannelId(toChannelId);
            msg.setChatId(message.getChatId());
            msg.setSourceType(message.getSourceType());
            msg.setContactId(message.getContactId());
            msg.setChatType(message.getChatType());
            msg.setAppCode(message.getAppCode());
            msg.setFrom(message.getFrom());
            msg.setTo(message.getTo());
            msg.setMsgContent(text);
            msg.setReadState(0);
            msg.setMsgStatus(3);
            msg.setMsgFlag(1);
            msg.setMsgTime(msgTime);
            msg.setMsgType(message.getMsgType());
            msg.setTransferChannelId(message.getTransferChannelId());
            msg.setMsgVersion(version);
            return msg;
        }
    }
}
