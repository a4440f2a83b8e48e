/*
 * Turns order-confirm socket bodies into messages and stores them under their channel's
 * conversation. handleNewMsg saves and dispatches at once when the conversation exists locally.
 * Otherwise it parks the message in a per-channel queue, kept by the base class through
 * queueMessage and takeQueue, and runs an OrderChannelQueryTask on ReadExecutor. That task asks
 * ChannelInfoProcessor for the channel info, and ChannelInfoQueryCallback routes a success into
 * applyChannelInfo. There the conversation is filled in, the queue is drained message by message,
 * and the conversation is written to the database.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.processor.ChannelInfoProcessor;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class OrderConfirmBusiness extends BaseMsgBusiness {


    public OrderConfirmBusiness(Context context, UserService userService) {
        super(context, userService);
    }

    @Override
    public void onMsgBodyReceived(Map<String, ?> body) {

    }

    /**
     * The "msgCentent" value is read as a JSON string and kept whole as the content, and its
     * "title" field becomes the title (optString yields an empty title when absent). A non-string
     * value or malformed JSON throws, is reported to statistics with the raw body, and makes the
     * method return null.
     */
    @Override
    public MsgEntity buildMsgFromBody(Header2 header, Map<String, ?> body) {
        try {
            MsgEntity msg = createMsg(header, body);
            String content = (String) body.get("msgCentent");
            String title = new JSONObject(content).optString("title");
            msg.setContent(content);
            msg.setTitle(title);
            return msg;
        } catch (Exception e) {
            StatisticsUtils.getInstance(context).logFailure(context,
                    "\u4e91\u4fe1\u8fde\u63a5", "",
                    StatisticsUtils.joinWithDash("appsocket", "2100023"),
                    "\u6d88\u606f\u62a5\u6587\u6709\u8bef body = " + body.toString());
            SuningLog.e("OrderConfirmBusiness", "_fun#buildMsgFromBody: " + e);
        }
        return null;
    }

    @Override
    public boolean shouldShowMsg(MsgEntity msg) {
        // Every message is shown except those whose type is "305".
        return !"305".equals(msg.getMsgType());
    }

    @Override
    public void handleNewMsg(final MsgEntity msg) {
        // Duplicates are dropped before any database work, so they neither update the conversation
        // nor raise an event.
        if (isDuplicate(msg)) {
            return;
        }
        ConversationEntity conversation = DataBaseManager.queryConversationByChannelId(context, msg.getChannelId());
        // A known channel takes the direct path: save the message, update the conversation,
        // dispatch the event.
        if (conversation != null) {
            msg.setContactUrl(conversation.getContactUrl());
            saveMsg(msg);
            updateConversation(conversation, msg);
            dispatchEvent(MessageAction.ACTION_IN_NEW_MSG, msg.getMsgId(), msg);
            // Only messages flagged 1 schedule the delayed channel refresh.
            if (1 == msg.getMsgFlag()) {
                scheduleRefresh(1001, 1000L, msg.getChannelId());
            }
        } else {
            // Messages wait in a queue per channel until the channel info query has finished
            final ConversationEntity entity = buildConversation(msg);
            // applyChannelInfo rebuilds this key from the same channel id and suffix, so both
            // sides must build it the same way or the queue is never found.
            final String key = buildKey(entity.getChannelId(), "orderConfirm");
            // Only the first message for a key creates the queue and starts the query. Later
            // messages only append, so one query runs per key until applyChannelInfo takes the
            // queue.
            if (queueMessage(key, msg)) {
                ReadExecutor.execute(new OrderChannelQueryTask(entity));
            }
        }
    }

    /**
     * Runs once per queue key. Its conversation starts as the one built from the first message and
     * is completed with the queried channel info before being saved.
     */
    public class OrderChannelQueryTask implements Runnable {

        private ConversationEntity conversation;

        OrderChannelQueryTask(ConversationEntity conversation) {
            this.conversation = conversation;
        }

        @Override
        public void run() {
            // Without a conversation or channel id no query starts, so applyChannelInfo never runs
            // for this key.
            if (conversation == null || TextUtils.isEmpty(conversation.getChannelId())) {
                SuningLog.w("OrderConfirmBusiness", "_class#QueryChannelInfo:invalid params");
                return;
            }
            ChannelInfoProcessor processor = new ChannelInfoProcessor(context);
            processor.setChannelId(conversation.getChannelId());
            // The callback keeps this task, so a successful query lands in applyChannelInfo on
            // this same conversation.
            processor.queryChannelInfo(new ChannelInfoQueryCallback(this));
        }

        void applyChannelInfo(ChannelInfoEntity channelInfo) {
            // The key must be built before channelInfo overwrites the channel id below. If the
            // server returned a different id, a key built afterwards would miss the queued
            // messages.
            String key = buildKey(conversation.getChannelId(), "orderConfirm");
            // With null info the conversation keeps only what buildConversation set, but the queue
            // is still drained and the conversation still saved.
            if (channelInfo != null) {
                conversation.setChannelId(channelInfo.getChannelId());
                conversation.setChannelState(channelInfo.getDirect());
                conversation.setContactName(channelInfo.getChannelName());
                conversation.setContactUrl(channelInfo.getChannelLogo());
                conversation.setCompanyId(channelInfo.getCompanyId());
                conversation.setContactType(ConversationUtils.getNextReplyType(channelInfo.getCompanyType()));
                conversation.setShopCode(channelInfo.getSupplierCode());
                conversation.setChannelType(channelInfo.getChannelType());
                conversation.setChannelChildType(channelInfo.getChannelChildType());
                conversation.setIntelligenceAssociate(channelInfo.getIntelligenceAssociate());
                conversation.setChannelTitleAnim(channelInfo.getChannelTitleAnim());
                conversation.setBusinessNavSwitch(channelInfo.getBusinessNavSwitch());
            }

            boolean refreshList = false;
            MsgEntity lastMsg = null;
            ConcurrentLinkedQueue<MsgEntity> msgQueue = takeQueue(key);
            if (msgQueue != null && !msgQueue.isEmpty()) {
                MsgEntity msg;
                // Every polled message gets the conversation's contact url and raises an event.
                // Only messages not already stored by id are saved and folded into the
                // conversation. Example: queue [A flag 0 already stored, B flag 1] gives A
                // dispatched only, B saved and dispatched, refreshList true, lastMsg B.
                while ((msg = msgQueue.poll()) != null) {
                    if (1 == msg.getMsgFlag()) {
                        refreshList = true;
                    }
                    msg.setContactUrl(conversation.getContactUrl());
                    boolean isExist = DataBaseManager.existMessageByMsgId(context, msg.getMsgId());
                    SuningLog.i("OrderConfirmBusiness", "_class#QueryChannelInfo:query channel info isExist = " + isExist);
                    if (!isExist) {
                        saveMsg(msg);
                        updateConversation(conversation, msg);
                    }
                    dispatchEvent(MessageAction.ACTION_IN_NEW_MSG, msg.getMsgId(), msg);
                    lastMsg = msg;
                }
            }

            // Chat and contact ids come from the last drained message, and contactNo is filled
            // from the same contact id.
            if (lastMsg != null) {
                conversation.setChartType(lastMsg.getChartType());
                conversation.setChatId(lastMsg.getChatId());
                conversation.setContactId(lastMsg.getContactId());
                conversation.setContactNo(lastMsg.getContactId());
            }
            // The conversation is saved and its last-update time recorded even when no message was
            // drained.
            DataBaseManager.addConversation(context, conversation, false);
            YunxinPreferenceUtil.saveLastUpdate(context, conversation.getChannelId());
            if (refreshList) {
                scheduleRefresh(1001, 1000L, conversation.getChannelId());
            }
        }
    }

    @Override
    public String getBusinessType() {
        // Code this handler reports as its business type.
        return "0026";
    }
}
