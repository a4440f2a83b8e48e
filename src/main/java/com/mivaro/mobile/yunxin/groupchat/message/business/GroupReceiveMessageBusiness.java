package com.mivaro.mobile.yunxin.groupchat.message.business;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.history.BaseGroupPlusBusiness;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;
import com.mivaro.mobile.yunxin.groupchat.history.ResponseListener;
import com.mivaro.mobile.yunxin.groupchat.query.GroupConversationFetcher;
import com.mivaro.mobile.yunxin.groupchat.query.GroupMemberQueryProcessor;
import com.mivaro.mobile.yunxin.groupchat.util.GroupMessageUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Map;

/**
 * 接收群消息message基础业务
 */
public class GroupReceiveMessageBusiness extends BaseGroupPlusBusiness implements ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GroupReceiveMessageBusiness(Context context, UserService userService) {
        super(context, userService);
    }

    /**
     * 正常接收到消息
     */
    @Override
    public void onResponse(Header2 header2, Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{header2, body}, this, changeQuickRedirect, false, 15926, new Class[]{Header2.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        this.handleHeaders(body);
        MsgEntity builtMsg = this.buildMsgFromBody(header2, body);
        if (builtMsg == null) {
            SuningLog.w("YXGroupReceiveMessageBusiness", "_fun#response: build msg is empty");
            return;
        }
        this.dispatchMessage(builtMsg);
    }

    private void dispatchMessage(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 15927, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A message with neither content nor extra content is dropped before anything is saved.
        if (TextUtils.isEmpty(msgEntity.getMsgContent())
                && TextUtils.isEmpty(msgEntity.getExtendContent())) {
            SuningLog.w("YXGroupReceiveMessageBusiness", "_fun#response: invalid msg");
            return;
        }
        this.saveNewGroupMessage(msgEntity);

    }


    /**
     * 群消息存库，并更新会话及群成员信息
     */
    private void saveNewGroupMessage(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 15928, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("YXGroupReceiveMessageBusiness", "_fun#doNewGroupMessage:msgEntity = " + msgEntity);
        // A sender is required: it is the member key and part of the member query.
        if (msgEntity == null || TextUtils.isEmpty(msgEntity.getFrom())) {
            SuningLog.w("YXGroupReceiveMessageBusiness", "_fun#doNewGroupMessage:invalid msg!");
            return;
        }
        String groupId = msgEntity.getGroupId();
        String msgId = msgEntity.getFrom();
        // 判断本地消息是否存在
        boolean isExists = GroupChatDataBaseManager.isMessageExists(context, msgEntity.getMsgId());
        SuningLog.i("YXGroupReceiveMessageBusiness", "_fun#doNewGroupMessage:local msg exist = " + isExists);
        // A repeated delivery of the same message id stops here, so the unread count is not raised
        // twice.
        if (isExists) {
            return;
        }
        // (无论是否已经加群) 新消息入库
        GroupChatDataBaseManager.insertGroupMessage(context, msgEntity);

        ConversationEntity conversationEntity = GroupChatDataBaseManager.queryGroupConversationByGroupId(context, groupId);
        boolean isMember = GroupChatDataBaseManager.existMessageByMsgId(context, msgId, msgEntity.getGroupId());
        SuningLog.i("YXGroupReceiveMessageBusiness", "_fun#response: local conversation = " + conversationEntity);
        // With no local conversation, it is fetched first, then the sender is queried if needed.
        // If the sender is not a member, the member query comes first and the conversation update
        // follows. Otherwise the update runs at once. Every path runs after the message insert.
        if (conversationEntity == null) {
            // 无当前群的会话
            String customerId = ConnectionManager.getInstance().getSessionId();
            // The chat id is "G" followed by the group id: group "123" gives "G123".
            String chatId = "G" + groupId;
            GroupConversationFetcher fetcher = new GroupConversationFetcher(context,
                    new ConversationFetchCallback(this, groupId, isMember, msgEntity, msgId));
            fetcher.fetch(customerId, chatId);
        } else if (!isMember) {
            // 发送者不在本地群成员中时，先查询成员信息
            notifyGroupNewMessage(msgEntity, groupId, msgId, conversationEntity);
        } else {
            updateLocalMessage(conversationEntity, msgEntity);
        }
    }


    /**
     * Queries the single sender as "id@appCode" in this group. The conversation is updated only
     * when the query answers through MemberFetchCallback, so with no network or an empty group id
     * it is not updated here.
     */
    void notifyGroupNewMessage(MsgEntity msgEntity, String groupId, String msgId, ConversationEntity conversationEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity, groupId, msgId, conversationEntity}, this, changeQuickRedirect, false, 15929, new Class[]{MsgEntity.class, String.class, String.class, ConversationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        String users = msgId + "@" + msgEntity.getAppCode();
        if (!TextUtils.isEmpty(users) && !TextUtils.isEmpty(groupId) && NetworkUtils.isNetworkAvailable(context)) {
            GroupMemberQueryProcessor processor = new GroupMemberQueryProcessor(this.context,
                    new MemberFetchCallback(this, conversationEntity, msgEntity));
            processor.loadMembers(groupId, users);
        }
    }


    /**
     * The unread count grows by one only for a message from someone else that is not yet read: 4
     * becomes 5. Own messages and read ones leave it unchanged.
     */
    void updateLocalMessage(ConversationEntity conversationEntity, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{conversationEntity, msgEntity}, this, changeQuickRedirect, false, 15930, new Class[]{ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (conversationEntity == null || msgEntity == null) {
            return;
        }
        // 更新会话最新一条消息
        int unreadCount = conversationEntity.getUnreadCount();
        if (msgEntity.getMsgDirection() == 1
                && msgEntity.getReadState() == 0) {
            unreadCount++;
        }
        SuningLog.i("YXGroupReceiveMessageBusiness", "_fun#response: local update msgEntity = " + msgEntity);
        // 缺失发送者信息补全：保存缓存昵称
        if (!"400".equals(msgEntity.getMsgType())) {
            String nickName = GroupChatDataBaseManager.queryMsgNickName(context, msgEntity.getFrom(), msgEntity.getGroupId(), msgEntity.getAppCode());
            if (!TextUtils.isEmpty(nickName)) {
                msgEntity.setNickName(nickName);
            }
        }
        // 增加判断: 如果是at，且是@自己的话，则当前会话为at状态
        if ("123".equals(msgEntity.getMsgType())
                && !TextUtils.isEmpty(msgEntity.getAtTo())
                && msgEntity.getAtTo().contains(getUserId())) {
            // 设置at状态
            GroupChatDataBaseManager.updateGroupHasAtState(context, msgEntity.getGroupId(), "1");
        }
        GroupChatDataBaseManager.updateConversationLastMsgAndCount(context, msgEntity, unreadCount);
        GroupChatMsgHelper.sendConversationEntityUpdate(conversationEntity, "1");

        GroupChatMsgHelper.notifyMsgReceived(msgEntity, context);

        postDelayedMessage(1003, 1000, msgEntity.getGroupId());
    }

    /**
     * Only one message per "what" is pending at a time. Calls made while 1003 is queued are
     * dropped, so a burst yields one handler message a second after the first call, carrying that
     * call's group id.
     */
    void postDelayedMessage(int what, long delayed, String groupId) {
        if (PatchProxy.proxy(new Object[]{what, new Long(delayed), groupId}, this, changeQuickRedirect, false, 15931, new Class[]{Integer.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean contains = handler.hasMessages(what);
        if (!contains) {
            Message message = new Message();
            message.what = what;
            message.obj = groupId;
            handler.sendMessageDelayed(message, delayed);
        }
    }


    /**
     * Returns null when reading the body throws, for example on a value of the wrong type, after
     * logging a failure statistic.
     */
    private MsgEntity buildMsgFromBody(Header2 header2, Map<String, ?> bodyMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{header2, bodyMap}, this, changeQuickRedirect, false, 15932, new Class[]{Header2.class, Map.class}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        try {
            String msgType = (String) bodyMap.get("msgType");
            if (!"100".equals(msgType)
                    && !"101".equals(msgType)
                    && !"400".equals(msgType)
                    && !"403".equals(msgType)
                    && !"123".equals(msgType)) {
                SuningLog.i("YXGroupReceiveMessageBusiness", "_fun#buildMsgFromBody: invalid msgType = " + msgType);
            }

            MsgEntity msgEntity = this.buildMsgEntity(header2, bodyMap);
            String msgConetent = (String) bodyMap.get("msgCentent");
            if ("101".equals(msgType)) {
                msgEntity.setExtendContent(msgConetent);
            } else {
                msgEntity.setMsgContent(msgConetent);
            }
            if ("100".equals(msgType)
                    && !TextUtils.isEmpty(msgConetent)
                    && msgConetent.startsWith("www")) {
                msgEntity.setMsgContent(new StringBuffer("http://").append(msgConetent).toString());
            }
            return GroupMessageUtils.buildMsgFromBody(context, msgEntity, getUserId(), bodyMap);

        } catch (Exception e) {
            StatisticsUtils.getInstance(context).logFailure(context, "云信连接", "", StatisticsUtils.joinWithDash("appsocket", "2100023"),
                    "消息报文有误 body = " + bodyMap.toString());
            SuningLog.e("YXGroupReceiveMessageBusiness", "_fun#buildMsgFromBody: " + e);
        }
        return null;
    }

    MsgEntity buildMsgEntity(Header2 header2, Map<String, ?> bodyMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{header2, bodyMap}, this, changeQuickRedirect, false, 15933, new Class[]{Header2.class, Map.class}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        MsgEntity message = new MsgEntity();
        String fromUserId = stripAtSuffix(header2.getFrom());
        String toUserId = stripAtSuffix(header2.getTo());
        // When the header has no sender or the sender is "yxgroup", the sender comes from the
        // body's userId.
        if (fromUserId == null || "yxgroup".equals(fromUserId)) {
            fromUserId = (String) bodyMap.get("userId");
        }

        // Own messages are marked read, direction 0 and status 3, and use the user app code or
        // else "SNTZ". Others take the read state from "readed", where absent means unread, and
        // the header app code.
        if (getUserId().equals(fromUserId)) {
            message.setReadState(1);
            message.setMsgDirection(0);
            message.setMsgStatus(3);
            if (TextUtils.isEmpty(header2.getUserAppCode())) {
                message.setAppCode("SNTZ");
            } else {
                message.setAppCode(header2.getUserAppCode());
            }

        } else {
            Boolean isReaded = (Boolean) getValue(bodyMap, "readed");
            message.setReadState(isReaded == null ? 0 : (isReaded.booleanValue() ? 1 : 0));
            message.setMsgDirection(1);
            message.setAppCode(header2.getAppCode());
        }

        message.setFrom(fromUserId);
        message.setTo(toUserId);
        String companyId = (String) bodyMap.get("companyId");
        message.setCompanyId(companyId);
        String groupId = (String) bodyMap.get("groupId");
        message.setGroupId(groupId);
        String msgId = (String) bodyMap.get("msgID");
        message.setMsgId(msgId);


        String chatType = (String) bodyMap.get("chatType");
        message.setChatType(chatType);
        String deviceType = (String) bodyMap.get("deviceType");
        message.setDeviceType(deviceType);
        message.setMsgTime(DataUtils.parseWithMillis(header2.getTime()));
        String atUsers = (String) bodyMap.get("atUsers");
        message.setAtTo(atUsers);
        String msgSeq = (String) getValue(bodyMap, "msgSeq");
        long seq = StringUtils.parseLongSafe(msgSeq);
        message.setMsgVersion(seq);
        String msgType = (String) bodyMap.get("msgType");
        message.setMsgType(msgType);
        return message;
    }

    /**
     * A non-empty msgVersion is stored. When isEndMsg is "1" the version is confirmed for the
     * received chat type and id.
     */
    private void handleHeaders(Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 15934, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String isEndMsg = (String) getValue(body, "isEndMsg");
        String msgVersion = (String) getValue(body, "msgVersion");
        String recv_chatType = (String) getValue(body, "chatType");
        String recv_chatId = (String) getValue(body, "chatID");
        SuningLog.i("YXGroupReceiveMessageBusiness", "_fun#response: isEndMsg = " + isEndMsg + ",msgVersion = " + msgVersion
                + ",chatType = " + recv_chatType + ",chatID = " + recv_chatId);
        if (!TextUtils.isEmpty(msgVersion)) {
            GroupChatDataBaseManager.updateUserInfoMsgVersion(context, msgVersion);
        }
        if ("1".equals(isEndMsg)) {
            sendConfirmMsgVersion(msgVersion, recv_chatType, recv_chatId, "1");
        }
    }
}
