/*
 * Continues a SubscriptionSyncTask once its subscription info arrives. A non-null entity starts a
 * FirstSubscriptionMsgProcessor query with the task's code and type, using the task's syncListener
 * and carrying the entity. A null entity or a failure only logs and ends the chain.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.processor.FirstSubscriptionMsgProcessor;
import com.mivaro.mobile.yunxin.common.processor.SubscriptionInfoProcessor;

public class SubscriptionSyncListener implements SubscriptionInfoProcessor.SubscriptionCallback {
    public static ChangeQuickRedirect redirectTarget;
    final SubscriptionBusiness.SubscriptionSyncTask owner;

    SubscriptionSyncListener(SubscriptionBusiness.SubscriptionSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(SubscriptionEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, redirectTarget, false, 15214, new Class[]{SubscriptionEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("SubscriptionBusiness", "" + entity);
        // A null result stops here, so no first-message query is started.
        if (null == entity) {
            return;
        }
        FirstSubscriptionMsgProcessor msgProcessor = new FirstSubscriptionMsgProcessor(this.owner.context, this.owner.syncListener, entity);
        msgProcessor.queryFirstSubscriptionMsg(this.owner.code, this.owner.type);
    }

    @Override
    public void onFailed() {
        if (PatchProxy.proxy(new Object[0], this, redirectTarget, false, 15215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A failure is only logged here, and no further step follows from this listener.
        SuningLog.w("SubscriptionBusiness", "");
    }
}
