/*
 * Turns the result of a network task into one of two message codes sent to its
 * AppToOffQueueProcessor. A non-null, successful result logs its data and sends the first code. A
 * null or failed result logs a warning and sends the second, so the processor gets exactly one
 * code for each result delivered here.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 离队的网络请求结果监听
 */
public class AppToOffQueueResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect chatPatch;
    final AppToOffQueueProcessor processor;

    /**
     * Construct the listener
     *
     * @param processor
     */
    AppToOffQueueResultListener(AppToOffQueueProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // When a hot patch is installed for this method, PatchProxy runs it instead and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{task, result}, this, chatPatch, false, 14545, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported)
            return;
        // A null result takes the same path as a failed one.
        if (result != null && result.isSuccess()) {
            SuningLog.w("AppToOffQueueProcessor", "_fun#onResult:result success , result = " + result.getData());
            processor.sendMessageWhat(458773);
        } else {
            SuningLog.w("AppToOffQueueProcessor", "_fun#onResult:result is empty");
            processor.sendMessageWhat(458774);
        }
    }
}
