/*
 * Receives the network result of a ForbidTalkTask and turns it into a call on the owning
 * processor's ForbidTalkCallback: onError for a missing or failed result, onResult for success.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class ForbidTalkResultListener implements SuningNetTask.OnResultListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    final ForbidTalkProcessor processor;

    ForbidTalkResultListener(ForbidTalkProcessor forbidTalkProcessor) {
        this.processor = forbidTalkProcessor;
    }

    @Override public <T> void onResult(SuningNetTask<T> task, SuningNetResult results) {
        if (PatchProxy.proxy(new Object[]{task, results}, this, changeQuickRedirect, false, 16397, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no callback set, the result is ignored without logging.
        if (processor.callback == null) {
            return;
        }
        if (results == null) {
            SuningLog.w("YXForbiddenTalkUserProcessor", "_fun#onResult:result is empty");
            // A null result reaches the callback as onError(null), so callbacks must accept a null
            // message.
            processor.callback.onError(null);
            return;
        }
        DataNetResult result = (DataNetResult) results;
        if (!results.isSuccess()) {
            // On failure the data is cast to String; ForbidTalkTask.parseResponse stores the
            // server's returnMsg there.
            processor.callback.onError((String) result.getData());
        } else {
            SuningLog.i("YXForbiddenTalkUserProcessor", "_fun#onResult:result success , channelInfo " + result.isSuccess());
            // This branch is reached only when isSuccess() is true, so onResult always receives
            // true here.
            processor.callback.onResult(result.isSuccess());
        }
    }
}
