/*
 * Logs the outcome of a StartUpProcessor network task and does nothing more. A non-null,
 * successful result logs its data, and a null or failed one logs a warning. The stored processor
 * reference is never read here.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class StartUpResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect startUpPatch;

    final StartUpProcessor processor;

    /**
     * Construct the listener
     *
     * @param processor
     */
    StartUpResultListener(StartUpProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // If a hot patch covers this method, PatchProxy runs it and the logging below is skipped.
        if (PatchProxy.proxy(new Object[]{task, result}, this, startUpPatch, false, 14688, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported)
            return;
        // Null and unsuccessful results share the warning branch.
        if (result != null && result.isSuccess()) {
            SuningLog.w("StartUpProcessor", "_fun#onResult:result success , result = " + result.getData());
        } else {
            SuningLog.w("StartUpProcessor", "_fun#onResult:result is empty");
        }
    }
}
