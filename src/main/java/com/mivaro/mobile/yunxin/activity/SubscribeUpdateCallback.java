/*
 * Callback for a subscription info refresh in SubscribeMsgActivity. On success it writes the
 * returned entity to the local database through DataBaseManager and does nothing else, and on
 * failure it only logs. Unlike SubscribeInfoCallback, it neither hides the loader nor touches any
 * view.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.SubscriptionInfoProcessor;

public class SubscribeUpdateCallback implements SubscriptionInfoProcessor.SubscriptionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscribeMsgActivity activity;

    SubscribeUpdateCallback(SubscribeMsgActivity subscribeMsgActivity) {
        this.activity = subscribeMsgActivity;
    }

    @Override
    public void onSuccess(SubscriptionEntity subscriptionEntity) {
        // A Robust patch that supports this method runs instead of the body.
        if (PatchProxy.proxy(new Object[]{subscriptionEntity}, this, changeQuickRedirect, false, 13592, new Class[]{SubscriptionEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("SubscribeMsgActivity", "_fun#updateSubscribeInfo:on success info = " + subscriptionEntity);
        // The activity's activity field supplies the context, and the entity is passed as received
        // with no null check.
        DataBaseManager.updateSubscriptionInfo(this.activity.activity, subscriptionEntity);
    }

    @Override
    public void onFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("SubscribeMsgActivity", "_fun#updateSubscribeInfo:on failed");
    }
}
