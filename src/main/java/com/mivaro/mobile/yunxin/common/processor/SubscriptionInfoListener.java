/*
 * Passes the subscription-info task result to SubscriptionInfoProcessor.notifyCallback. A
 * successful result is reported as success with its SubscriptionEntity data. A missing or
 * unsuccessful result is reported as failure with null.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;

public class SubscriptionInfoListener implements SuningNetTask.OnResultListener {
    final SubscriptionInfoProcessor processor;

    SubscriptionInfoListener(SubscriptionInfoProcessor processor) {
        this.processor = processor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (result != null && result.isSuccess()) {
            SuningLog.w("GetSubscriptionInfoProcessor", "_fun#onResult:result success , result = " + result.getData());
            // A successful result with null data is still reported as success, so onSuccess can
            // receive null.
            SubscriptionEntity contactEntity = (SubscriptionEntity) result.getData();
            processor.notifyCallback(true, contactEntity);
        } else {
            SuningLog.w("GetSubscriptionInfoProcessor", "_fun#onResult:result is empty");
            processor.notifyCallback(false, null);
        }
    }
}
