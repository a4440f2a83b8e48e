package com.mivaro.mobile.yunxin.common.service.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockManager;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.SubscriptionInfoProcessor;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 服务号获取信息回调
 */
public class SubscriptionInfoFetchListener implements SubscriptionInfoProcessor.SubscriptionCallback {

    /**
     * The fetcher that started this request. Its msgEntity is the first message queued for the
     * subscription.
     */
    final PushSubscriptionProcessor.SubscriptionInfoFetcher processor;

    SubscriptionInfoFetchListener(PushSubscriptionProcessor.SubscriptionInfoFetcher processor) {
        this.processor = processor;
    }

    public static ChangeQuickRedirect redirect;

    @Override
    public void onSuccess(SubscriptionEntity se) {
        if (PatchProxy.proxy(new Object[]{se}, this, redirect, false, 15221, new Class[]{SubscriptionEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("SubscriptionMsgBusiness", "_class#GetSubscriptionInfoProcessor:get subscription info success = " + se);
        // A null result discards the queue. Its messages stay only in the database.
        if (se == null) {    //查询服务号失败
            processor.owner.removeQueue(processor.msgEntity.getSubscriptionCode());
            return;
        }
        // The queue leaves the map before draining. A message arriving after this point starts a
        // new queue and a new fetch.
        ConcurrentLinkedQueue<PushMsgEntity> queue = processor.owner.msgQueues.remove(processor.msgEntity.getSubscriptionCode());
        if (queue != null && !queue.isEmpty()) {
            PushMsgEntity msg;
            // Taken before polling, so it counts every queued message, including path actions that
            // raise no event.
            int unreadCount = queue.size();
            // Falls back to the first message when every queued one is a path action.
            PushMsgEntity lastEntity = processor.msgEntity;
            while ((msg = queue.poll()) != null) {
                if (!PushUtils.isPathAction(msg.getAction())) {
                    processor.owner.sendSubscriptionAction(MessageAction.ACTION_IN_NEW_SUBSCRIPTION_MSG, msg.getMsgId(), msg);
                    lastEntity = msg;
                }
            }
            SubscriptionEntity existSubscription = DataBaseManager.querySubscriptionItem(processor.owner.context, se
                    .getSubscriptionCode(), se.getChannelId());
            SuningLog.i("SubscriptionMsgBusiness", "_class#GetSubscriptionInfoProcessor:get subscription info mExistSubscription = " +
                    existSubscription);
            if (existSubscription == null) {
                DataBaseManager.insertSubscriptionInfo(processor.owner.context, se);
            }

            // The unread value passed is the whole queue size, e.g. three queued messages pass 3.
            if (se.getConversation() != null) {
                DataBaseManager.addConversation(processor.owner.context, se.getConversation(), false);
                DataBaseManager.updateSubscriptionConversationShowUnreadCount(processor.owner.context, se.getChannelId(), 1,
                        unreadCount);
                MsgBlockManager.getInstance().updateBlockStatus(processor.owner.context, se.getConversation()
                        .getChannel(), 1);
            }

            // One delayed notification covers the whole batch and carries the last non-path
            // message.
            processor.owner.sendDelayedMessage(1001, 1000L, lastEntity, (lastEntity.getIsSilent()), 2);
            processor.owner.removeQueue(processor.msgEntity.getSubscriptionCode());
        } else {
            SuningLog.i("SubscriptionMsgBusiness", "_class#GetSubscriptionInfoProcessor:get subscription info success = " + se);
        }
    }

    @Override
    public void onFailed() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 15222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On failure the queue is discarded. Messages already stored stay in the database.
        SuningLog.w("SubscriptionMsgBusiness", "_class#GetSubscriptionInfoProcessor:get subscription info failed");
        // 移除服务号队列
        if (processor.msgEntity != null) {
            processor.owner.removeQueue(processor.msgEntity.getSubscriptionCode());
        }
    }
}
