/*
 * Converts a subscription-list task result into a call on the processor's callback. On success the
 * result data is cast to PageEntity and passed on; on a null or failed result the callback
 * receives null. When the processor has no callback, the result is only logged.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PageEntity;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class SubscriptionListResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect chatPatch;

    final SubscriptionListProcessor processor;

    /**
     * Construct the listener
     *
     * @param processor
     */
    SubscriptionListResultListener(SubscriptionListProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, chatPatch, false, 14690, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported)
            return;
        if (result != null && result.isSuccess()) {
            // Relies on the task producing a DataNetResult; any other SuningNetResult subtype
            // would throw a ClassCastException here, and this method does not catch it.
            DataNetResult dataResult = (DataNetResult) result;
            SuningLog.i("SubscriptionListProcessor", "_fun#onResult:result success , SubscriptionListJsonBean " + dataResult.getData());
            // The callback is read from the processor at result time, so it is the one held when
            // the response arrives.
            if (processor.callback != null) {
                PageEntity daoSuggestion = (PageEntity) dataResult.getData();
                processor.callback.onSubscriptionList(daoSuggestion);
            }
        } else {
            SuningLog.w("SubscriptionListProcessor", "_fun#onResult:result is empty");
            if (processor.callback != null) {
                // Implementations of onSubscriptionList must therefore handle a null page.
                processor.callback.onSubscriptionList(null);
            }
        }
    }
}
