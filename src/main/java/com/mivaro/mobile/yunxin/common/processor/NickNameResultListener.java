/*
 * Turns the result of the add-nickname request into a call to AddNickNameProcessor.sendResult. On
 * success it sends code 589827 with the returned nickname; when the result is null or unsuccessful
 * it sends 589828 with null.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

/**
 * 功能说明：添加用户昵称请求的结果回调
 *
 */
public class NickNameResultListener implements SuningNetTask.OnResultListener {

    final AddNickNameProcessor callback;

    NickNameResultListener(AddNickNameProcessor callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (result != null && result.isSuccess()) {
            // A successful result is taken to be a DataNetResult whose data is the nickname as a
            // String.
            String nickName = (String) ((DataNetResult) result).getData();
            callback.sendResult(589827, nickName);
        } else {
            SuningLog.w("AddCustNickNameProcessor", "_fun#onResult:result is empty");
            callback.sendResult(589828, null);
        }
    }
}
