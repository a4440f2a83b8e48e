/*
 * Routes a finished quit-group task's result to the processor's QuitCallback. Null and failed
 * results go to onFailure, and successful ones go to onSuccess.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember.request;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class QuitGroupResultListener implements SuningNetTask.OnResultListener {

    final QuitGroupProcessor processor;

    QuitGroupResultListener(QuitGroupProcessor p) {
        processor = p;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (null != processor.callback) {
            if (null == result) {
                SuningLog.w("YXQuitGroupProcessor","_fun#onResult:result is empty");
                // A null result, which the task returns for unparsable replies and network errors,
                // carries no message.
                processor.callback.onFailure(null);
            } else {
                if (!result.isSuccess()) {
                    DataNetResult<String> ret = (DataNetResult<String>) result;
                    // The failed result's data is the returnMsg string set by
                    // QuitGroupByAdminTask.
                    processor.callback.onFailure((String) ret.getData());
                } else {

                    DataNetResult<Boolean> ret = (DataNetResult<Boolean>) result;
                    SuningLog.i("YXQuitGroupProcessor","_fun#onResult:result success , channelInfo " + ret.isSuccess());
                    // This branch runs only when isSuccess is true, so onSuccess always receives
                    // true.
                    processor.callback.onSuccess(ret.isSuccess());
                }
            }
        }
    }
}
