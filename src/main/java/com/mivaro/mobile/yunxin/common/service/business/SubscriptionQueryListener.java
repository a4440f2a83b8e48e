/*
 * Receives the result of fetching a service account's first history messages for a
 * SubscriptionSyncTask. On success with messages, each message is stored. The account is then
 * inserted only if it is not already stored, its conversation is added, and postSubscriptionOp(1,
 * se) is sent to the task's owner. When the list is empty or the fetch fails, it instead calls
 * notifySubscription with the task's timestamp. A null account on success does nothing.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.FirstSubscriptionMsgProcessor;

import java.util.List;

/**
 * 服务号历史消息拉取监听
 */
public class SubscriptionQueryListener implements FirstSubscriptionMsgProcessor.FirstSubscriptionCallback {

    /**
     * Supplies the context, the timestamp and the owner whose notify and post methods receive the
     * outcome.
     */
    final SubscriptionBusiness.SubscriptionSyncTask business;

    SubscriptionQueryListener(SubscriptionBusiness.SubscriptionSyncTask business) {
        this.business = business;
    }

    public static ChangeQuickRedirect redirect;

    @Override
    public void onSuccess(SubscriptionEntity se, List<PushMsgEntity> list) {
        if (PatchProxy.proxy(new Object[]{se, list}, this, redirect, false, 15216, new Class[]{SubscriptionEntity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("SubscriptionBusiness", "_class#OnQueryFirstSubscriptionMsgListener:get subscription msgs success = " + se);
        // Without an account entity nothing can be stored or reported, so the callback returns
        // silently.
        if (null == se) {
            return;
        }
        // Null and empty lists are handled the same way: nothing is stored, and the owner is
        // notified with the task's timestamp, as on failure.
        if (list == null || list.isEmpty()) {
            business.owner.notifySubscription(se, business.timestamp);
        } else {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                PushMsgEntity msg = list.get(i);
                // Messages are inserted one by one in list order, before the account row, so the
                // messages are already in the database when the account appears.
                DataBaseManager.insertPushMsg(business.context, msg, false);
            }
            SubscriptionEntity existSubscription = DataBaseManager.querySubscriptionItem(business.context, se.getSubscriptionCode(), se
                    .getChannelId());
            SuningLog.i("SubscriptionBusiness", "existSubscription=" + existSubscription);

            // Checking first means a second sync for the same code and channel adds no duplicate
            // account row.
            if (existSubscription == null) {
                DataBaseManager.insertSubscriptionInfo(business.context, se);
            }

            DataBaseManager.addConversation(business.context, se.getConversation(), false);
            // Op code 1 follows the conversation insert, so whatever handles the op can already
            // find the conversation.
            business.owner.postSubscriptionOp(1, se);
        }
    }

    @Override
    public void onFailure(SubscriptionEntity se) {
        if (PatchProxy.proxy(new Object[]{se}, this, redirect, false, 15217, new Class[]{SubscriptionEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.w("SubscriptionBusiness", "_class#OnQueryFirstSubscriptionMsgListener:get subscriptionMsgEntityList failed");
        // Failure takes the same path as an empty list, and se is passed through even when it is
        // null.
        business.owner.notifySubscription(se, business.timestamp);
    }
}
