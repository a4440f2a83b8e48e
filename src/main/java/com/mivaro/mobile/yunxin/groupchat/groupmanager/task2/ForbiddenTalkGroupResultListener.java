/*
 * Receives the forbidden-talk task's result and turns it into calls on the owning processor's
 * callback. It keeps no state besides the processor reference.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

/**
 * @Description: (禁言结果监听器)
 */
public class ForbiddenTalkGroupResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ForbiddenTalkGroupProcessor processor;

    ForbiddenTalkGroupResultListener(ForbiddenTalkGroupProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 16281, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is read at result time, so one set after post but before the reply still
        // receives the outcome.
        if(null == processor.callback){
            return;
        }

        if (suningNetResult != null ) {
            // The cast relies on the task's parseResponse, which builds a DataNetResult for each
            // non-null result it returns.
            DataNetResult<String> channelResult = (DataNetResult<String>) suningNetResult;
            if(suningNetResult.isSuccess()){
                SuningLog.i("YXForbiddenTalkGroupProcessor", "_fun#onResult:result success , channelInfo " + channelResult.isSuccess());
                // This branch runs only after isSuccess() returned true, so the callback receives
                // true here.
                processor.callback.onForbiddenResult(channelResult.isSuccess());

            } else {
                // A failed result's data is the returnMsg text that the task passed to its
                // constructor.
                processor.callback.onForbiddenError((String) channelResult.getData());
            }

        } else {
            SuningLog.w("YXForbiddenTalkGroupProcessor", "_fun#onResult:result is empty");
            // null covers parse exceptions, network errors and a missing reply, which the callback
            // cannot tell apart.
            processor.callback.onForbiddenError(null);

        }
    }
}
