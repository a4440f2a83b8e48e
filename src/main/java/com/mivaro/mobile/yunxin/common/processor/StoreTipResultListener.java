/*
 * Passes a successful store-tip response to the processor's callback as a String. A failed or null
 * result is only logged, and the callback is not called. The caller therefore gets either one tip
 * or no call at all.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class StoreTipResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StoreTipProcessor processor;

    StoreTipResultListener(StoreTipProcessor processor) {
        this.processor = processor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{task, suningNetResult}, this, changeQuickRedirect, false, 14659,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        // A null result falls into the logging branch.
        if (suningNetResult != null && suningNetResult.isSuccess()) {
            // A successful result must be a DataNetResult whose data is a String, or these casts
            // throw.
            DataNetResult dataNetResult = (DataNetResult) suningNetResult;
            String storeTip = (String) dataNetResult.getData();
            SuningLog.i("QueryStoreTipProcessor", "_fun#onResult:result success , greeting : " + storeTip);
            // A null callback means the tip is only logged.
            if (processor.callback != null) {
                processor.callback.onStoreTip(storeTip);
            }
        } else {
            // Nothing reaches the callback here, so a caller waiting for onStoreTip gets no sign
            // that the request failed.
            SuningLog.w("QueryStoreTipProcessor", "_fun#onResult:suningNetResult is null");
        }
    }
}
