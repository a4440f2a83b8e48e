/*
 * Receives the outcome of the first-subscription-message query and passes it back to the processor
 * that started it. A success casts the result data to a list of PushMsgEntity. Any other outcome
 * reports failure, and both paths attach the processor's own subscription.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;

import java.util.List;

public class FirstSubscriptionResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the processor that creates this listener, and never reassigned.
     */
    final FirstSubscriptionMsgProcessor processor;

    FirstSubscriptionResultListener(FirstSubscriptionMsgProcessor processor) {
        this.processor = processor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14655,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        // A null result counts as a failure, the same as a result that is not a success.
        if (result != null && result.isSuccess()) {
            SuningLog.w("QueryFirstSubscriptionMsgProcessor", "_fun#onResult:result success , result = " + result.getData());
            // Unchecked cast: the data is assumed to be a List of PushMsgEntity, and a null data
            // value gives a null list.
            List<PushMsgEntity> pushMsgEntities = (List<PushMsgEntity>)result.getData();
            processor.notifyResult(true, processor.subscription, pushMsgEntities);
        } else {
            SuningLog.w("QueryFirstSubscriptionMsgProcessor", "_fun#onResult:result is empty");
            // The failure path always passes null message data.
            processor.notifyResult(false, processor.subscription, null);
        }
    }
}
