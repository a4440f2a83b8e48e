/*
 * Handles one incoming service-account message packet: it turns the packet into a PushMsgEntity,
 * fills in the category fields from the body, validates it, and checks the database for an
 * existing message with the same id. If the service account is already stored locally, a new
 * message is inserted, the conversation's unread display and block status are updated, and an
 * event is broadcast. If the account is unknown, the message is stored and added to a per-account
 * queue in msgQueues. The first message for an account starts a background
 * SubscriptionInfoFetcher, whose callback receives the account details.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockManager;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.SubscriptionInfoProcessor;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util.PushUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 接收和处理服务号单条消息
 */
public class PushSubscriptionProcessor extends BasePushBusiness {

    public PushSubscriptionProcessor(Context context, UserService userService) {
        super(context);
        this.userService = userService;
    }

    public static ChangeQuickRedirect redirect;

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        // When PatchProxy reports that a replacement for this method is installed, that
        // replacement has handled the call and the body below is skipped; the same guard opens
        // every method here.
        if (PatchProxy.proxy(new Object[]{packet}, this, redirect, false, 15218, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entity is built before the body check, so a packet with a null body is still passed
        // to buildPushMsg.
        PushMsgEntity pushMsg = buildPushMsg(packet);
        Map<String, ?> body = packet.getBody();
        if (body == null) {
            SuningLog.w("SubscriptionMsgBusiness", "_fun#response:body is null");
            return;
        }
        if (pushMsg == null) {
            SuningLog.w("SubscriptionMsgBusiness", "_fun#response:subscription msg is null");
            return;
        }
        // Numeric body values are read as Double, so a categoryType of 3.0 becomes 3, and a
        // missing one becomes 0. A value of any other type makes this cast throw.
        Double categoryType = (Double) getBodyValue(body, "categoryType");
        int ct = 0;
        if (categoryType != null) {
            ct = categoryType.intValue();
        }
        pushMsg.setCategoryType(ct);

        String categoryCode = (String) getBodyValue(body, "categoryCode");
        // A missing categoryCode is stored as an empty string, so later code never sees null here.
        pushMsg.setCategoryCode(categoryCode == null ? "" : categoryCode);

        SuningLog.i("SubscriptionMsgBusiness", "_fun#response: receive subscription message = " + pushMsg);
        // Messages that fail this check are dropped before any database work.
        if (!MessageUtils.isValidSnMessage(pushMsg)) {
            SuningLog.w("SubscriptionMsgBusiness", "_fun#response: checkPushMsgInvalid invalid msg");
            return;
        }

        SubscriptionEntity existSubscription = DataBaseManager.querySubscriptionItem(context, pushMsg.getSubscriptionCode(), pushMsg
                .getChannelId());
        SuningLog.i("SubscriptionMsgBusiness", "_fun#response: existSubscription =  " + existSubscription);

        if (existSubscription != null) {
            // Path-action messages skip all storing and only reach the delayed message at the end
            // of this branch.
            if (!PushUtils.isPathAction(pushMsg.getAction())) {
                PushMsgEntity existPushMsg = DataBaseManager.queryPushMsgTitleById(context, pushMsg.getMsgId());
                if (existPushMsg != null) {
                    // A stored copy that already has content counts as a duplicate. The method
                    // returns here, so no delayed message is sent for it.
                    if (!TextUtils.isEmpty(existPushMsg.getContent())) {
                        SuningLog.w("SubscriptionMsgBusiness", "_fun#response: existSubscriptionMessageByMsgId and content =  " + pushMsg
                                .getMsgId());
                        return;
                    } else {
                        // A stored record without content is overwritten from the new packet and
                        // marked read (status 1), with no unread update or event.
                        pushMsg.setReadStatus(1);
                        DataBaseManager.updatePushMsgOnRead(context, pushMsg, false);
                    }
                } else {
                    SuningLog.w("SubscriptionMsgBusiness", "_fun#response: UN existSubscriptionMessageByMsgId =  " + pushMsg.getMsgId());
                    // Only a message id never seen before raises the unread display, updates the
                    // block status and broadcasts ACTION_IN_NEW_SUBSCRIPTION_MSG.
                    DataBaseManager.insertPushMsg(context, pushMsg, false);

                    DataBaseManager.updateSubscriptionConversationShowUnreadCount(context, existSubscription.getChannelId(), 1, 1);
                    MsgBlockManager.getInstance().updateBlockStatus(context, PushUtils.toSubKey(pushMsg.getChannel()), 1);

                    sendSubscriptionAction(MessageAction.ACTION_IN_NEW_SUBSCRIPTION_MSG, pushMsg.getMsgId(), pushMsg);
                }
            }
            // Sent for every message that reaches this point for a known account: new ones, ones
            // refreshing an empty stored record, and path actions.
            sendDelayedMessage(1001, 1000L, pushMsg, (pushMsg
                    .getIsSilent()), 2);
        } else {//本地无服务号
            // With no stored account, a path-action message is neither saved nor queued, and no
            // account fetch is started.
            if (PushUtils.isPathAction(pushMsg.getAction())) {
                sendDelayedMessage(1001, 1000L, pushMsg, (pushMsg
                        .getIsSilent()), 2);
                return;
            }

            // Same duplicate handling as the known-account branch, except that a new message is
            // only inserted, with no unread update or event until the account is known.
            PushMsgEntity existPushMsg = DataBaseManager.queryPushMsgTitleById(context, pushMsg.getMsgId());
            if (existPushMsg != null) {
                if (!TextUtils.isEmpty(existPushMsg.getContent())) {
                    SuningLog.w("SubscriptionMsgBusiness", "_fun#response: existSubscriptionMessageByMsgId and content =  " + pushMsg.getMsgId());
                    return;
                } else {
                    SuningLog.w("SubscriptionMsgBusiness", "_fun#response: existSubscriptionMessageByMsgId =  " + pushMsg.getMsgId());
                    pushMsg.setReadStatus(1);
                    DataBaseManager.updatePushMsgOnRead(context, pushMsg, false);
                }
            } else {
                SuningLog.w("SubscriptionMsgBusiness", "_fun#response: UN existSubscriptionMessageByMsgId =  " + pushMsg.getMsgId());
                DataBaseManager.insertPushMsg(context, pushMsg, false);
            }

            // 将该服务号消息加入相应服务号队列
            if (msgQueues.containsKey(pushMsg.getSubscriptionCode())) {
                ConcurrentLinkedQueue<PushMsgEntity> queue = msgQueues.get(pushMsg.getSubscriptionCode());
                if (queue == null) {
                    queue = new ConcurrentLinkedQueue<>();
                }
                queue.offer(pushMsg);
            } else {
                // Only the first message for a subscription code creates its queue and starts a
                // fetch thread. Later messages for the same code join the existing queue, so one
                // fetch serves them all.
                ConcurrentLinkedQueue<PushMsgEntity> queue = new ConcurrentLinkedQueue<>();
                queue.offer(pushMsg);
                msgQueues.put(pushMsg.getSubscriptionCode(), queue);
                // Runs on a new plain thread so the network fetch does not block this packet
                // handler.
                Thread fetchSubThread = new Thread(new SubscriptionInfoFetcher(pushMsg));
                fetchSubThread.start();
            }
        }
    }

    @Override
    public String getBusinessCode() {
        return "0022";
    }

    /**
     * 通知消息更新
     */
    final void sendSubscriptionAction(MessageAction type, String msgId, PushMsgEntity pushMsgEntity) {
        // Wraps the id and entity in a ReceiveMsgEvent and hands it to the shared MessageNotifier,
        // which passes it to its listeners.
        if (PatchProxy.proxy(new Object[]{type, msgId, pushMsgEntity}, this, redirect, false, 15219, new Class[]{MessageAction.class, String.class, PushMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        ReceiveMsgEvent event = new ReceiveMsgEvent(type, msgId);
        event.setMsgEntity(pushMsgEntity);
        MessageNotifier.getInstance().notifyEvent(event);
    }

    //服务号消息转换为服务号Entity
    class SubscriptionInfoFetcher implements Runnable {
        public static ChangeQuickRedirect redirect;
        // 所属业务对象
        final PushSubscriptionProcessor owner = PushSubscriptionProcessor.this;
        /**
         * The message that triggered the fetch. Its subscription code and category type select
         * which account to request.
         */
        PushMsgEntity msgEntity;

        public SubscriptionInfoFetcher(PushMsgEntity msgEntity) {
            this.msgEntity = msgEntity;
        }

        /**
         * The listener gets this fetcher, so on completion it can reach the owning processor and
         * the triggering message.
         */
        private SubscriptionInfoProcessor.SubscriptionCallback callback = new SubscriptionInfoFetchListener(this);

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, redirect, false, 15220, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A null message or an empty subscription code ends the run without a request.
            if (msgEntity == null || TextUtils.isEmpty(msgEntity.getSubscriptionCode())) {
                SuningLog.w("SubscriptionMsgBusiness", "_class#GetSubscriptionInfoProcessor:invalid subscription msg");
                return;
            }
            SuningLog.i("SubscriptionMsgBusiness", "_class#GetSubscriptionInfoProcessor:get subscription info ");
            // The customer number comes from ChatConfig using the injected UserService, and it is
            // sent with the subscription code and category type.
            String customNum = ChatConfig.getInstance(context).getCustNum(context, userService);
            new SubscriptionInfoProcessor(context, callback).fetchSubscriptionInfo(customNum, msgEntity.getSubscriptionCode(), msgEntity.getCategoryType());
        }
    }

}
