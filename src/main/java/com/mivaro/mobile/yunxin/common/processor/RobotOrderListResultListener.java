/*
 * Turns the robot order list result into a single callback to the processor. Only a successful
 * BeanNetResult reaches onRobotOrderList as it is. Every other case, whether a null result, a
 * failure, or a success of another type, passes null, so the caller has one value to check.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.BeanNetResult;

public class RobotOrderListResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final QueryRobotOrderListProcessor processor;

    RobotOrderListResultListener(QueryRobotOrderListProcessor processor) {
        this.processor = processor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14657,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        // A null result goes straight to the failure branch.
        if (result != null && result.isSuccess()) {
            // The type is checked before the cast, so a successful result of another type gives
            // null instead of throwing.
            if (result instanceof BeanNetResult) {
                BeanNetResult dataNetResult = (BeanNetResult) result;
                if (processor.callback != null) {
                    processor.callback.onRobotOrderList(dataNetResult);
                }
            } else {
                // A success that is not a BeanNetResult is reported the same way as a failure,
                // without any log line.
                if (processor.callback != null) {
                    processor.callback.onRobotOrderList(null);
                }
            }
        } else {
            SuningLog.w("QueryRobotOrderListProcessor", "_fun#onResult:result is empty");
            // Every path tests the callback for null, because the processor may have been created
            // with none.
            if (processor.callback != null) {
                processor.callback.onRobotOrderList(null);
            }
        }
    }
}
