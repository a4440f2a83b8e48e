package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.NoticeMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.service.notice.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Base of the businesses that receive chat messages. For each packet of its code it takes the sync
 * fields (onMessageSync / onMsgBodyReceived), builds a message from head and body
 * (convertToMsgEntity / buildMsgFromBody), hands it on (dispatchMessage, or handleNewMsg when
 * shouldShowMsg) and rings when shouldNotifyUser. A body without "msgType" is only a sync marker.
 * Messages that wait for a conversation's channel info queue per key in pendingMessages (also
 * named msgQueues). Delayed events (1001 channel, 1002 point chat, SubscriptionMessageHandler)
 * refresh the unread count and show the notification (dealMessage).
 */
public abstract class BaseMsgBusiness extends BaseBusiness {
    private static final String TAG = "BaseMsgBusiness";
    protected UserService userService;
    protected final Map<String, ConcurrentLinkedQueue<MsgEntity>> pendingMessages = new ConcurrentHashMap<>();
    protected final Map<String, ConcurrentLinkedQueue<MsgEntity>> msgQueues = pendingMessages;
    private final Handler handler = new SubscriptionMessageHandler(this);

    public BaseMsgBusiness(Context context, UserService userService) {
        super(context);
        this.userService = userService;
    }

    @Override
    public void handlePacket(Packet<Map<String, ?>> packet) {
        if (packet == null || packet.getHead() == null || packet.getBody() == null) {
            return;
        }
        Map<String, ?> body = packet.getBody();
        onMessageSync(body);
        onMsgBodyReceived(body);
        if (body.get("msgType") == null) {
            return;
        }
        MsgEntity msg = convertToMsgEntity(packet.getHead(), body);
        if (msg == null) {
            return;
        }
        dispatchMessage(msg);
        if (shouldNotifyUser(msg)) {
            NoticeUtil.voiceOrVibrateNotice(context);
        }
    }

    public void onMessageSync(Map<String, ?> body) {
    }

    public void onMsgBodyReceived(Map<String, ?> body) {
    }

    public MsgEntity convertToMsgEntity(Header2 header, Map<String, ?> body) {
        return buildMsgFromBody(header, body);
    }

    public MsgEntity buildMsgFromBody(Header2 header, Map<String, ?> body) {
        return buildBaseMessage(header, body);
    }

    public boolean shouldNotifyUser(MsgEntity msg) {
        return false;
    }

    public boolean shouldShowMsg(MsgEntity msg) {
        return true;
    }

    public void dispatchMessage(MsgEntity msg) {
        if (shouldShowMsg(msg)) {
            handleNewMsg(msg);
        }
    }

    public void handleNewMsg(MsgEntity msg) {
    }

    private String text(Map<String, ?> body, String key) {
        Object value = getMapValue(body, key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * The fields every message carries. A message sent by the current user (from this or another
     * device) is outgoing (direction 0, status sent), any other incoming (direction 1, unread).
     */
    public MsgEntity buildBaseMessage(Header2 header, Map<String, ?> body) {
        MsgEntity msg = new MsgEntity();
        String msgId = text(body, "msgID");
        msg.setMsgId(TextUtils.isEmpty(msgId) ? header.getId() : msgId);
        String from = text(body, "from");
        String to = text(body, "to");
        msg.setFrom(TextUtils.isEmpty(from) ? header.getFrom() : from);
        msg.setTo(TextUtils.isEmpty(to) ? header.getTo() : to);
        msg.setAppCode(text(body, "appCode"));
        msg.setChatId(text(body, "chatID"));
        String chatType = text(body, "chatType");
        if (!TextUtils.isEmpty(chatType)) {
            msg.setChatType(chatType);
        }
        msg.setMsgType(text(body, "msgType"));
        msg.setChannelId(text(body, "channelId"));
        String companyId = text(body, "companyId");
        if (!TextUtils.isEmpty(companyId)) {
            msg.setCompanyId(companyId);
        }
        msg.setMsgVersion(StringUtils.parseLongSafe(text(body, "msgVersion")));
        long time = DataUtils.parseWithMillis(text(body, "time"));
        if (time <= 0) {
            time = DataUtils.parseWithMillis(header.getDate());
        }
        msg.setMsgTime(time > 0 ? time : DataUtils.getServerTime());
        boolean mine = !TextUtils.isEmpty(msg.getFrom()) && msg.getFrom().equals(getLoginId());
        msg.setMsgDirection(mine ? 0 : 1);
        msg.setContactId(mine ? msg.getTo() : msg.getFrom());
        msg.setMsgStatus(mine ? 3 : 1);
        msg.setReadState(mine ? 1 : 0);
        return msg;
    }

    public MsgEntity createMsg(Header2 header, Map<String, ?> body) {
        return buildBaseMessage(header, body);
    }

    /** A message already in the local store is not handled a second time. */
    public boolean tryHandleLocally(MsgEntity msg) {
        return isDuplicate(msg);
    }

    public boolean isDuplicate(MsgEntity msg) {
        return msg != null && DataBaseManager.existMessageByMsgId(context, msg.getMsgId());
    }

    /** Stores a message in the table of its chat type (point chat "3" or channel chat). */
    public void persistMessage(MsgEntity msg) {
        if (msg == null) {
            return;
        }
        if ("3".equals(msg.getChatType())) {
            DataBaseManager.insertPointMessage(context, msg);
        } else {
            DataBaseManager.insertMessage(context, msg);
        }
    }

    public void saveMsg(MsgEntity msg) {
        persistMessage(msg);
    }

    /** Makes msg the conversation's last message; an unread incoming one raises its unread count. */
    public void attachLastMessage(ConversationEntity conversation, MsgEntity msg) {
        if (conversation == null || msg == null) {
            return;
        }
        conversation.setLastMsgEntity(msg);
        if (msg.getMsgDirection() == 1 && msg.getReadState() != 1) {
            conversation.setUnreadMsgCount(conversation.getUnreadMsgCount() + 1);
        }
        DataBaseManager.updateConversation(context, conversation);
    }

    public void updateConversation(ConversationEntity conversation, MsgEntity msg) {
        attachLastMessage(conversation, msg);
    }

    /** A new conversation for the message's channel (not stored yet). */
    public ConversationEntity buildConversationFromMsg(MsgEntity msg) {
        ConversationEntity conversation = new ConversationEntity();
        conversation.setChannelId(msg.getChannelId());
        conversation.setChatId(msg.getChatId());
        conversation.setContactId(msg.getContactId());
        conversation.setContactNo(msg.getContactId());
        conversation.setCompanyId(msg.getCompanyId());
        conversation.setAppCode(msg.getAppCode());
        conversation.setLastMsgEntity(msg);
        return conversation;
    }

    public ConversationEntity buildConversation(MsgEntity msg) {
        return buildConversationFromMsg(msg);
    }

    public String composeKey(String channelId, String other) {
        return channelId + "_" + other;
    }

    public String buildKey(String channelId, String other) {
        return composeKey(channelId, other);
    }

    public void removeQueue(String key) {
        if (key != null) {
            pendingMessages.remove(key);
        }
    }

    /**
     * Adds msg to key's queue, under the lock that takeQueue removes under. Returns true when msg
     * starts the queue, so that the caller starts the one query the queue waits for.
     */
    protected boolean queueMessage(String key, MsgEntity msg) {
        synchronized (pendingMessages) {
            ConcurrentLinkedQueue<MsgEntity> queue = pendingMessages.get(key);
            boolean first = queue == null;
            if (first) {
                queue = new ConcurrentLinkedQueue<>();
                pendingMessages.put(key, queue);
            }
            queue.offer(msg);
            return first;
        }
    }

    /** Takes key's queue out before its drain, so the next message for key starts a new query. */
    protected ConcurrentLinkedQueue<MsgEntity> takeQueue(String key) {
        synchronized (pendingMessages) {
            return pendingMessages.remove(key);
        }
    }

    public void postEvent(MessageAction action, String id, MsgEntity msg) {
        ReceiveMsgEvent event = new ReceiveMsgEvent(action, id);
        event.setMsgEntity(msg);
        MessageNotifier.getInstance().notifyEvent(event);
    }

    public void dispatchEvent(MessageAction action, String id, MsgEntity msg) {
        postEvent(action, id, msg);
    }

    /** After delayMillis, dealMessage for the channel (1001) or the point chat's contact (1002). */
    public void postDelayedEvent(int what, long delayMillis, String id) {
        Message m = new Message();
        m.what = what;
        m.obj = id;
        handler.sendMessageDelayed(m, delayMillis);
    }

    /** Refreshes the unread count and shows the notification for the conversation of id. */
    void dealMessage(String id, boolean isPoint) {
        ReadExecutor.execute(new UnreadNumNoticeRunnable(context, userService));
        ConversationEntity conversation = isPoint
                ? DataBaseManager.queryConversationByContactId(context, id)
                : DataBaseManager.queryConversationByChannelId(context, id);
        if (conversation == null || conversation.getLastMsgEntity() == null) {
            return;
        }
        NoticeMsgEntity notice = new NoticeMsgEntity();
        notice.setChannelId(id);
        notice.setChannelName(conversation.getContactName());
        notice.setLastMsgId(conversation.getLastMsgEntity().getMsgId());
        notice.setLastMsgContent(conversation.getLastMsgEntity().getMsgContent());
        notice.setLastMsgTime(conversation.getLastMsgEntity().getMsgTime());
        notice.setMsgCount(conversation.getUnreadMsgCount());
        List<NoticeMsgEntity> list = new ArrayList<>();
        list.add(notice);
        NoticeUtil.notifyMessage(context, list, id);
    }

    public void scheduleRefresh(int what, long delayMillis, String id) {
        postDelayedEvent(what, delayMillis, id);
    }

    public void sendEndNotice(String msgVersion, String chatType, String chatId, String consumMsg) {
        sendConfirmMsgVersion(msgVersion, chatType, chatId, consumMsg);
    }

    public String getLoginId() {
        return getUserId();
    }

    public YxUserInfo getCurrentUserInfo() {
        YXBaseChatService service = YXBaseChatService.getLocalUserInfo();
        return service == null ? null : service.getUserInfo();
    }
}
