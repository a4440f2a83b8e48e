/*
 * Turns a QuitGroupTask result into calls on the owning processor's callback: success becomes
 * onResult(true), a failed result becomes onFailure with the server's message, and a null result
 * becomes onFailure(null).
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class QuitGroupResultListener implements SuningNetTask.OnResultListener{

    final QuitGroupProcessor processor;

    QuitGroupResultListener(QuitGroupProcessor processor){
        this.processor=processor;
    }
    /**
     * 退群的结果
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
        // The callback is read on every result; if none is set, the result is dropped silently.
        if(null==processor.callback){
            return;
        }
        if (null != result) {
            if (result.isSuccess()) {
                // The cast matches QuitGroupTask's success result, whose data is null. Only
                // isSuccess is read, and inside this branch it is true.
                DataNetResult<Boolean> dataNetResult = (DataNetResult<Boolean>) result;
                SuningLog.i("YXQuitGroupProcessor", "_fun#onResult:result success , channelInfo " + dataNetResult.isSuccess());

                processor.callback.onResult(dataNetResult.isSuccess());
            } else {
                // Failed results from QuitGroupTask carry the returnMsg text, which is "" when the
                // server sent none.
                DataNetResult<String> dataNetResult = (DataNetResult<String>) result;
                processor.callback.onFailure((String) dataNetResult.getData());
            }
        } else {
            SuningLog.w("YXQuitGroupProcessor", "_fun#onResult:result is empty");
            // parseQuitResponse returns null for a null reply or a parse error, and
            // onNetErrorResponse always returns null; here a null result is reported as a failure
            // with a null message.
            processor.callback.onFailure(null);
        }
    }
};
