/*
 * Cancels a subscription in two stages: a network task asks for the cancel, and only after a
 * successful reply does CancelSubscriptionRunnable clear local state on a new thread.
 * submitCancelSubscription records the subscription in a field so the result listener can hand it,
 * with the context and Handler, to the runnable. Outcomes reach the UI as Handler codes: 524387
 * after local cleanup, and 524388 for a failed request or missing input.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.bean.NoticeMsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.task.CancelSubscriptionTask;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;

import java.util.List;

public class CancelSubscriptionProcessor {
    Context context;
    /**
     * The result listener reads this later, so it must still hold the submitted subscription when
     * the reply arrives. A second submit before then replaces it.
     */
    SubscriptionEntity subscription;
    Handler handler;
    //任务返回值事件监听对象
    private SuningNetTask.OnResultListener resultListener = new CancelSubscriptionResultListener(this);

    public static ChangeQuickRedirect changeQuickRedirect;

    public CancelSubscriptionProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void submitCancelSubscription(SubscriptionEntity subscription, String subscriptionType) {
        if (PatchProxy.proxy(new Object[]{subscription, subscriptionType}, this, changeQuickRedirect, false, 14553, new Class[]{SubscriptionEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.subscription = subscription;

        CancelSubscriptionTask task = new CancelSubscriptionTask(context);
        // subscriptionType goes only to the network task. The local cleanup keys on the
        // subscription's own code and category type.
        task.bindSubscription(subscription, subscriptionType);
        SuningLog.i("CancelSubscriptionProcessor", "_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.onResultCode("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        task.execute();
    }

    void sendMessage(int what, String data) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), data}, this, changeQuickRedirect, false, 14554, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            Message message = new Message();
            message.what = what;
            message.obj = data;
            handler.sendMessage(message);
        }
    }

    /**
     * Runs off the calling thread, holding its own references to the context, subscription and
     * Handler taken when the result arrived.
     */
    class CancelSubscriptionRunnable implements Runnable {
        private Context context;
        private SubscriptionEntity subscription;
        private Handler handler;

        public static ChangeQuickRedirect changeQuickRedirect;

        public CancelSubscriptionRunnable(Context context, SubscriptionEntity subscription, Handler handler) {
            this.context = context;
            this.subscription = subscription;
            this.handler = handler;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14556, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Missing input reports 524388, the same code the listener sends for a failed request,
            // and touches no database.
            if (subscription == null || context == null) {
                if (handler != null) {
                    handler.sendEmptyMessage(524388);
                }
                return;
            }
            // Unread entries are read before the deletes below, because their last message ids are
            // needed to cancel shown notifications. Each entry's notification is cancelled by its
            // getLastMsgId.
            List<NoticeMsgEntity> chatCountList = DataBaseManager.getUnReadMsgIds(context, subscription.getSubscriptionCode(), subscription.getCategoryType());
            if (chatCountList != null && chatCountList.size() > 0) {
                for (int i = 0; i < chatCountList.size(); i++) {
                    NoticeUtil.cancelNotification(context, chatCountList.get(i).getLastMsgId());
                }
            }

            // Push messages for the channel and category are removed before the subscription
            // record itself. 524387 is sent only after both deletes return.
            DataBaseManager.deletePushMessagesByChannelAndCategory(context, subscription.getSubscriptionCode(), subscription.getCategoryType());
            DataBaseManager.deleteSubscriptionInfo(context, subscription);
            if (handler != null) {
                handler.sendEmptyMessage(524387);
            }
        }
    }

}
