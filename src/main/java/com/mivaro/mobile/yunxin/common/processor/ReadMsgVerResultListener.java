/*
 * Delivers the read-message version from a completed request to the ReadMsgVerProcessor's
 * callback. On success it passes the Long data to onSuccess as a primitive long. A null or
 * unsuccessful result calls onFailure instead. When the processor has no callback, the result is
 * only logged.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

/**
 * 功能说明： 拉取已读消息版本号请求的结果回调
 *
 */
public class ReadMsgVerResultListener implements SuningNetTask.OnResultListener {
    final ReadMsgVerProcessor processor;

    ReadMsgVerResultListener(ReadMsgVerProcessor processor) {
        this.processor = processor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (result != null && result.isSuccess()) {
            DataNetResult getcontactsResult = (DataNetResult) result;
            SuningLog.i("GetReadMsgVerProcessor", "_fun#onResult:result success , result =  " + getcontactsResult);
            if (getcontactsResult != null) {
                // The data of a successful result is cast to Long and handed on as a long value.
                Long readMsgVersion = (Long) (getcontactsResult.getData());
                if (processor.callback != null) {
                    processor.callback.onSuccess(readMsgVersion.longValue());
                }
            } else {
                if (processor.callback != null) {
                    processor.callback.onFailure();
                }
            }
        } else {
            SuningLog.w("GetReadMsgVerProcessor", "_fun#onResult:result is empty");
            if (processor.callback != null) {
                processor.callback.onFailure();
            }
        }
    }
}
