/*
 * Receives the cancel request's reply and decides whether local cleanup runs. A successful result
 * starts CancelSubscriptionRunnable on a new thread with the processor's context, subscription and
 * Handler. A null or failed result sends 524388 with no data.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class CancelSubscriptionResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CancelSubscriptionProcessor processor;

    CancelSubscriptionResultListener(CancelSubscriptionProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if(PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14555, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != result && result.isSuccess()) {
            // A fresh Thread per reply keeps the database work and notification cancelling out of
            // this callback. processor.new is needed because the runnable is an inner class of the
            // processor.
            new Thread(processor.new CancelSubscriptionRunnable(processor.context, processor.subscription,  processor.handler)).start();
        } else {
            SuningLog.w("CancelSubscriptionProcessor", "_fun#onResult:result is empty");
            processor.sendMessage(524388, null);
        }
    }
}
