/*
 * Turns the queue request's reply into a Handler message through QueueProcessor.sendMessage. A
 * non-null successful result is passed on as a DataNetResult with code 458759. A null or failed
 * result sends 458760 with no data.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class QueueResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final QueueProcessor processor;

    QueueResultListener(QueueProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14549, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            if (null != result && result.isSuccess()) {
                SuningLog.w("AppToQueueProcessor", "_fun#onResult:result success , result = " + result);
                // The unchecked cast assumes a successful reply is a DataNetResult carrying
                // ChannelInfoEntity data. Success is logged at warning level, like the failure.
                processor.sendMessage(458759, (DataNetResult) result);
            } else {
                SuningLog.w("AppToQueueProcessor", "_fun#onResult:result is empty");
                processor.sendMessage(458760, null);
            }

        }
    }
}
