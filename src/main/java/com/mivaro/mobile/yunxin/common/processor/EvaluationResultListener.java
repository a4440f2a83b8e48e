/*
 * Turns the evaluation task's reply into one of two Handler codes on EvaluationProcessor. A
 * successful result is cast to DataNetResult holding a String, and only the value "1" gives
 * 458771. Any other value, a failed result or a null result gives 458772. Every path sends the
 * processor's stored evaluation.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class EvaluationResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final EvaluationProcessor processor;

    EvaluationResultListener(EvaluationProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 14583, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        if (result != null && result.isSuccess()) {
            // The cast requires the task to return a DataNetResult on success; any other
            // SuningNetResult type would throw ClassCastException here.
            DataNetResult<String> dataResult = (DataNetResult) result;
            SuningLog.i("EvaluationProcessor", "_fun#onResult:result success , channelInfo " + dataResult.getData());
            // Comparing from the literal lets a null payload fall through to 458772 without an
            // exception. Example: payload "0" gives 458772, and "1" gives 458771.
            if ("1".equals((String) dataResult.getData())) {
                processor.sendResult(458771,processor.evaluation);
            } else {
                processor.sendResult(458772,processor.evaluation);
            }
        } else {
            SuningLog.w("EvaluationProcessor", "_fun#onResult:result is empty");
            processor.sendResult(458772,processor.evaluation);
        }
    }
}
