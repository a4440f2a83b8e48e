/*
 * Receives the subscription info lookup for SubscribeMsgActivity. On success it hides the loader,
 * stores the entity in the activity's subscription field, and then redraws the shop views and the
 * subscribe state. On failure it only hides the loader and logs.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.processor.SubscriptionInfoProcessor;

public class SubscribeInfoCallback implements SubscriptionInfoProcessor.SubscriptionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscribeMsgActivity activity;

    SubscribeInfoCallback(SubscribeMsgActivity subscribeMsgActivity) {
        this.activity = subscribeMsgActivity;
    }

    @Override
    public void onSuccess(SubscriptionEntity subscriptionEntity) {
        // A Robust patch that supports this method runs instead of the body.
        if (PatchProxy.proxy(new Object[]{subscriptionEntity}, this, changeQuickRedirect, false, 13590, new Class[]{SubscriptionEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.hideInnerLoadView();
        SuningLog.i("SubscribeMsgActivity", "_fun#get:on success info = " + subscriptionEntity);
        // The entity is stored before the two refresh calls run, and a null entity is stored as
        // well because nothing checks it.
        this.activity.subscription = subscriptionEntity;
        this.activity.updateShopViews();
        this.activity.refreshSubscribeInfo();
    }

    @Override
    public void onFailed() {
        // The no-argument guard uses empty argument and type arrays.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.hideInnerLoadView();
        SuningLog.i("SubscribeMsgActivity", "_fun#updateSubscribeInfo:on failed");
    }
}
