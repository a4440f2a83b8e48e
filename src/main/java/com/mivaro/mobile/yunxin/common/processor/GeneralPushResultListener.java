/*
 * Routes the push-message task's reply to GeneralPushMessageProcessor. On success the payload is
 * cast to a list of PushMsgEntity and handed to sendResult with 458825 and then to notifyCallback
 * with true. On a null or failed result, sendResult gets 458832 with null and notifyCallback gets
 * false. In both paths the Handler delivery happens before the callback.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import java.util.List;

public class GeneralPushResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final GeneralPushMessageProcessor processor;

    GeneralPushResultListener(GeneralPushMessageProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 14590, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null && result.isSuccess()) {
            // The cast requires the successful result to be a DataNetResult; another type would
            // throw before anything is delivered.
            DataNetResult<List<PushMsgEntity>> dataResult = (DataNetResult) result;
            SuningLog.i("GeneralPushMessageProcessor", "_fun#onResult:result success , generalPushMessage : " + dataResult.getData());
            // The element type is not checked at runtime. A successful reply with null data sends
            // 458825 as an empty message and passes null to onMessages.
            List<PushMsgEntity> list = (List<PushMsgEntity>) dataResult.getData();
            processor.sendResult(458825, list);
            processor.notifyCallback(true, list);
        } else {
            SuningLog.w("GeneralPushMessageProcessor", "_fun#onResult:result is empty");
            processor.sendResult(458832, null);
            processor.notifyCallback(false, null);
        }
    }
}
