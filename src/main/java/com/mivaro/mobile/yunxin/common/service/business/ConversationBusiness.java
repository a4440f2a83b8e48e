/*
 * Handles server packets with code 0004 that announce a new customer-service conversation.
 * handleRequest reads the packet body into a ConversationCreateInfoEntity and moves the header
 * time so it is not earlier than the channel's last stored message. It then either updates the
 * stored conversation for the channel or, when none exists, starts a thread that queries channel
 * info and builds one through ChannelInfoListener. Both paths end in handleConversationCreate,
 * which clears queue temp data, stores the service notice and welcome messages, upserts the
 * customer record and broadcasts events. They also call pullChatLabel, which reloads chat labels
 * through RobotFirstLoadProcessor and ChannelQueryCallback.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationCreateInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.processor.ChannelAndCustomerInfoQueryProcessor;
import com.mivaro.mobile.yunxin.common.processor.RobotFirstLoadProcessor;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.event.ConversationEvent;
import com.mivaro.mobile.yunxin.common.service.event.EvaluationEvent;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.common.service.event.RefreshChatLabelEvent;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

import java.util.Map;
import java.util.UUID;

/**
 * 会话创建业务类
 */
public class ConversationBusiness extends BaseBusiness {

    private static final String TAG = "ConversationBusiness";

    public ConversationBusiness(Context context) {
        super(context);
    }

    @Override
    public String getCode() {
        // The code returned here identifies the packet type this handler serves, 0004 for
        // conversation creation.
        return "0004";
    }

    @Override
    public void handleRequest(final Packet<Map<String, ?>> packet) {
        // A null packet, header or body is logged and dropped, so no conversation work starts.
        if (packet == null) {
            SuningLog.w(TAG, "_fun#response:packet is empty");
            return;
        }

        Header2 header = packet.getHead();
        Map<String, ?> body = packet.getBody();

        if (header == null || body == null) {
            SuningLog.w(TAG, "_fun#response:header or body is empty");
            return;
        }

        // Every body value is cast to String, so a key holding another type throws
        // ClassCastException here; absent keys leave the field null.
        final ConversationCreateInfoEntity conversationInfo = new ConversationCreateInfoEntity();
        conversationInfo.setCompanyId((String) body.get("companyId"));
        conversationInfo.setChannelId((String) body.get("channelId"));
        conversationInfo.setChatId((String) body.get("chatId"));
        conversationInfo.setCustNo((String) body.get("custNo"));
        conversationInfo.setCustNike((String) body.get("custNike"));
        conversationInfo.setChatFlag((String) body.get("chatFlag"));
        conversationInfo.setCustIP((String) body.get("custIP"));
        conversationInfo.setCustArea((String) body.get("custArea"));
        conversationInfo.setAccessSource((String) body.get("accessSource"));
        conversationInfo.setOrderNo((String) body.get("orderNo"));
        conversationInfo.setProductNo((String) body.get("productNo"));
        conversationInfo.setCustType((String) body.get("custType"));
        conversationInfo.setUserId((String) body.get("userId"));
        conversationInfo.setUserPIC((String) body.get("userPIC"));
        // Welcome text and nickname stay outside the entity and travel as separate arguments to
        // handleConversationCreate.
        final String userWelcome = (String) body.get("userWelcome");
        final String userNick = (String) body.get("userNick");

        SuningLog.i(TAG, "_fun#response:conversation create entity = " + conversationInfo);
        SuningLog.i(TAG, "_fun#response:userWelcome  = " + userWelcome);
        SuningLog.i(TAG, "_fun#response:userNick  = " + userNick);

        //防止时间倒置
        long timestamp = DataUtils.parseWithMillis(header.getDate());

        // When the channel already has a later message, the new messages are pushed just past it:
        // with a last message at 5000 and a header time of 4000, timestamp becomes 5001, so the
        // service notice sorts after existing history. With a null context this step is skipped.
        if (context != null) {
            long lastMessageTime = DataBaseManager.getLastMessageTime(context, conversationInfo.getChannelId());
            if (lastMessageTime > timestamp) {
                timestamp = lastMessageTime + 1;
            }
        }

        // The channel ID decides between the two paths; on the existing-row path the packet's
        // chat, user and company IDs overwrite those on the stored row.
        ConversationEntity entity = DataBaseManager.queryConversationByChannelId(context, conversationInfo.getChannelId());
        if (entity != null) {
            entity.setChatId(conversationInfo.getChatId());
            entity.setUserId(conversationInfo.getUserId());
            entity.setContactId(conversationInfo.getUserId());
            entity.setCompanyId(conversationInfo.getCompanyId());

            //更新会话表
            DataBaseManager.updateConversation(context, entity);
            //删除评价消息，防止发生重新创建会话时，聊天列表中仍有评价消息的问题
            DataBaseManager.deleteEvaluationMessages(context, conversationInfo.getChannelId());

            // The header ID is passed as fromUser and the FappCodeTail as toUser; toUser becomes
            // the recipient of the built messages.
            handleConversationCreate(entity, conversationInfo, header.getId(), header.getFappCodeTail(), userNick, userWelcome, timestamp);

            pullChatLabel(context,conversationInfo,entity.getContactType());

        } else {
            //会话不存在，进行异步查询
            QueryChannelInfoRunnable runnable = new QueryChannelInfoRunnable(conversationInfo, header.getId(), header.getFappCodeTail(), userNick, userWelcome, timestamp);
            // The query runs off the calling thread, so on this path the conversation row,
            // messages and labels appear only after ChannelInfoListener.onSuccess.
            new Thread(runnable).start();
        }
    }


    //获取标签内容
    public void pullChatLabel(Context context, ConversationCreateInfoEntity conversationInfo, String sourceType) {
        // A null context or create info ends here silently; sourceType is the conversation's
        // contact type and decides the label source priority.
        if (context == null || conversationInfo == null) return;
        SuningLog.e(TAG, "fun#pullChatLabel flag :" + conversationInfo.getChatFlag());
        queryChannelInfo(context, conversationInfo, sourceType);
    }


    //查询渠道消息
    public void queryChannelInfo(final Context mContext, ConversationCreateInfoEntity item,
                                 String sourceType) {
        // Labels are not loaded when the channel ID is empty or the new-robot switch is closed for
        // this context.
        if (mContext == null || item == null || TextUtils.isEmpty(item.getChannelId()) || YxSwitchConfig.getInstance().isNewRobotSwitchClosed(mContext)) {
            SuningLog.w(TAG, "_class#QueryChannelInfoRunnable:invalid params");
            return;
        }

        // Maps contact type to a priority string: empty or 1 gives 0, 2 gives 1, 3 gives 2, and
        // any other value keeps the default 0.
        String sourcePriority = "0";
        if (TextUtils.isEmpty(sourceType)) {
            sourcePriority = "0";
        } else if ("1".equals(sourceType)) {
            sourcePriority = "0";
        } else if ("2".equals(sourceType)) {
            sourcePriority = "1";
        } else if ("3".equals(sourceType)) {
            sourcePriority = "2";
        }

        // Each call builds a fresh processor and callback, and the first argument of
        // postFirstLoadTask is an empty string here.
        RobotFirstLoadProcessor processor = new RobotFirstLoadProcessor(mContext, new ChannelQueryCallback(this, mContext, item));
        processor.postFirstLoadTask("", item.getChannelId(), item.getCustNo(), item.getCompanyId(), sourcePriority);
    }


    /**
     * Fires a label-refresh event flagged 1; it is called when no labels arrive and after
     * LabelSaveRunnable stores them.
     */
    final void refreshChatLabel() {
        RefreshChatLabelEvent event = new RefreshChatLabelEvent(MessageAction.ACTION_REFRESH_CHAT_LABEL, "");
        event.setFlag("1");
        MessageNotifier.getInstance().notifyEvent(event);
    }

    /**
     * 会话创建后处理逻辑
     */
    final void handleConversationCreate(final ConversationEntity conversationEntity, final ConversationCreateInfoEntity conversationInfo,
                                        String fromUser, String toUser, String userNick,
                                        String userWelcome, long timestamp) {
        // Queue and lineup temp messages stored under the customer and channel keys are cleared
        // for every chat flag except 3.
        if (!"3".equals(conversationInfo.getChatFlag())) {
            //排队相关的清除一下
            String queueKey = YunxinPreferenceUtil.buildKey(conversationInfo.getCustNo(),
                    conversationInfo.getChannelId(), "queue");
            String lineupKey = YunxinPreferenceUtil.joinKey(conversationInfo.getCustNo(),
                    conversationInfo.getChannelId(), "chat_lineup");

            YunxinPreferenceUtil.removeTempMsgWithFlag(context, queueKey, lineupKey);
        }

        // The title falls back to empty when the conversation has no contact name.
        String channelTitle = "";
        if (TextUtils.isEmpty(conversationEntity.getContactName())) {
            channelTitle = "";
        } else {
            channelTitle = conversationEntity.getContactName();
        }

        // The avatar URL is the image base URL followed by the userPIC value, or empty when userPIC
        // is empty.
        String headUrl = TextUtils.isEmpty(conversationInfo.getUserPIC()) ? "" : ChatConfig.getInstance(context).getImageBaseUrl() + conversationInfo.getUserPIC();

        MsgEntity csMsgEntity = null;

        // Type 211 messages are built only when none exists for the chat ID, so a repeated create
        // packet for the same chat adds no second notice or welcome.
        if (!DataBaseManager.existMessageTypeByChatId(context, conversationInfo.getChatId(), "211")) {

            if (TextUtils.isEmpty(userNick)) {
                userNick = "";
            }

            // The channel title goes in as message content and the nickname followed by the
            // service phrase as the title, with type 211 and the adjusted timestamp.
            csMsgEntity = buildMsgEntity(conversationInfo.getChannelId(), conversationInfo.getChatId(), conversationInfo.getCompanyId(), conversationInfo.getUserId(),
                    toUser, channelTitle, userNick + "为您服务",
                    "211", headUrl, timestamp);

            //已存在104类型消息时不保存该消息
            if (!DataBaseManager.existMessageTypeByChatId(context, conversationInfo.getChatId(), "104")) {
                // When a 104 message exists in the chat, the notice is not saved and gets display
                // state 0, but it is still broadcast below.
                DataBaseManager.insertMessage(context, csMsgEntity);
            } else {
                csMsgEntity.setDisplayState(0);
            }

            // The event carries the entity itself, so listeners get the notice even when it was
            // not stored.
            ReceiveMsgEvent msgEvent = new ReceiveMsgEvent(MessageAction.ACTION_IN_NEW_MSG, csMsgEntity.getMsgId());
            msgEvent.setFlag("1");
            msgEvent.setMsgEntity(csMsgEntity);
            MessageNotifier.getInstance().notifyEvent(msgEvent);

            if (!TextUtils.isEmpty(userWelcome)) {
                // The welcome message, type 100 with no title, is stamped two milliseconds after
                // the notice so it sorts after it; for a notice at 5001 it gets 5003. It is stored
                // whether or not a 104 message exists.
                MsgEntity welcomeMsgEntity = buildMsgEntity(conversationInfo.getChannelId(), conversationInfo.getChatId(), conversationInfo.getCompanyId(), conversationInfo.getUserId(), toUser, userWelcome,
                        null, "100", headUrl, timestamp + 2);
                DataBaseManager.insertMessage(context, welcomeMsgEntity);

                ReceiveMsgEvent msgEvent2 = new ReceiveMsgEvent(MessageAction.ACTION_IN_NEW_MSG, welcomeMsgEntity.getMsgId());
                msgEvent2.setMsgEntity(welcomeMsgEntity);
                msgEvent2.setFlag("1");
                MessageNotifier.getInstance().notifyEvent(msgEvent2);
            }

        }

        // The customer row for this channel and user is created or updated with status 1 and this
        // packet's chat ID, nickname and avatar. The nickname is replaced by an empty string only
        // when the 211 branch ran; otherwise it is stored as the packet carried it.
        CustomerInfoEntity existCustomerInfo = DataBaseManager.queryCustomerByUserId(context, conversationInfo.getChannelId(), conversationInfo.getUserId());
        SuningLog.i(TAG, "_fun#response:existCustomerInfo  = " + existCustomerInfo);

        if (existCustomerInfo == null) {
            CustomerInfoEntity customerInfo = new CustomerInfoEntity();
            customerInfo.setCustNo(conversationInfo.getCustNo());
            customerInfo.setChannelId(conversationInfo.getChannelId());
            customerInfo.setUserId(conversationInfo.getUserId());
            customerInfo.setChatId(conversationInfo.getChatId());
            customerInfo.setNickName(userNick);
            customerInfo.setStatus("1");
            customerInfo.setCompanyId(conversationInfo.getCompanyId());
            customerInfo.setHeadUrl(headUrl);
            DataBaseManager.insertCustomerInfo(context, customerInfo);
        } else {
            // The update path leaves the stored company ID as it was; only the insert path sets
            // it.
            existCustomerInfo.setCustNo(conversationInfo.getCustNo());
            existCustomerInfo.setChannelId(conversationInfo.getChannelId());
            existCustomerInfo.setChatId(conversationInfo.getChatId());
            existCustomerInfo.setStatus("1");
            existCustomerInfo.setUserId(conversationInfo.getUserId());
            existCustomerInfo.setNickName(userNick);
            existCustomerInfo.setHeadUrl(headUrl);
            DataBaseManager.updateCustomerInfo(context, existCustomerInfo);
        }

        // Each create marks the channel as evaluated under a fresh random ID and is announced
        // before the conversation-create event.
        EvaluationEvent evaluationEvent = new EvaluationEvent(MessageAction.ACTION_EVALUATION_STATUS_CHANGED, UUID.randomUUID().toString());
        evaluationEvent.setEvaluated(true);
        evaluationEvent.setChannelId(conversationInfo.getChannelId());
        MessageNotifier.getInstance().notifyEvent(evaluationEvent);

        // The create event carries the header ID that was passed in as fromUser, together with the
        // create info.
        ConversationEvent conversationEvent = new ConversationEvent(MessageAction.ACTION_IN_CONVERSATION_CREATE, fromUser, conversationInfo);
        MessageNotifier.getInstance().notifyEvent(conversationEvent);
    }

    /**
     * Builds an unread incoming message with chat type 1 and status 3, sent from the user ID to
     * toUser; the seventh argument becomes the message title.
     */
    private MsgEntity buildMsgEntity(String channelId, String chatId, String companyId, String userId,
                                     String toUser, String msgBody, String userNick, String msgType, String headUrl, long timastamp) {
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgTime(timastamp);
        msgEntity.setMsgContent(msgBody);
        msgEntity.setMsgTitle(userNick);
        msgEntity.setChatId(chatId);
        msgEntity.setUserId(userId);
        msgEntity.setChannelId(channelId);
        msgEntity.setChatType("1");
        msgEntity.setFrom(userId);
        msgEntity.setTo(toUser);
        msgEntity.setMsgType(msgType);
        msgEntity.setReadState(0);
        msgEntity.setMsgStatus(3);
        msgEntity.setCompanyId(companyId);
        msgEntity.setMsgDirect(1);
        msgEntity.setHeadUrl(headUrl);
        return msgEntity;
    }

    /**
     * 查询通道信息
     */
    public class QueryChannelInfoRunnable implements Runnable {

        /**
         * Captures the enclosing instance so ChannelInfoListener can reach its context and
         * handlers.
         */
        final ConversationBusiness owner = ConversationBusiness.this;
        ConversationCreateInfoEntity conversationInfo;
        String fromUser, toUser;
        String nickName;
        String welcomeText;
        long timestamp;//消息时间来源

        /**
         * Holds everything handleConversationCreate needs later, since the query result arrives in
         * a callback.
         */
        public QueryChannelInfoRunnable(ConversationCreateInfoEntity conversationInfo, String fromUser, String toUser, String nickName, String welcomeText, long timestamp) {
            this.conversationInfo = conversationInfo;
            this.fromUser = fromUser;
            this.nickName = nickName;
            this.toUser = toUser;
            this.welcomeText = welcomeText;
            this.timestamp = timestamp;
        }

        @Override
        public void run() {
            // The listener keeps this runnable and reads its fields on success.
            queryChannelInfo(new ChannelInfoListener(this));
        }

        /**
         * 查询渠道及客户信息
         */
        public void queryChannelInfo(ChannelAndCustomerInfoQueryProcessor.Callback2 callback) {
            // 异常情况处理
            if (conversationInfo == null || TextUtils.isEmpty(conversationInfo.getChannelId())) {
                // Without create info or a channel ID the query is skipped, so no conversation is
                // created for this packet.
                SuningLog.w(TAG, "_class#QueryChannelInfoRunnable:invalid params");
                return;
            }

            // Only the channel ID is sent; the second query argument is null.
            ChannelAndCustomerInfoQueryProcessor processor = new ChannelAndCustomerInfoQueryProcessor(context, callback);
            processor.queryChannelAndCustomerInfo(conversationInfo.getChannelId(), null);
        }
    }

}
