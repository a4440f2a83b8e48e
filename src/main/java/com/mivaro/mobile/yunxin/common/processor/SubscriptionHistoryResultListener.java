/*
 * Turns the subscription history result into one of two message codes for the processor's Handler.
 * A success sends the result data cast to a PushMsgEntity list. Every other case sends the failure
 * code with no list. The receiver tells the outcomes apart by the what value.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;

import java.util.List;

public class SubscriptionHistoryResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscriptionHistoryProcessor processor;

    SubscriptionHistoryResultListener(SubscriptionHistoryProcessor processor) {
        this.processor = processor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14662,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        // A null result counts as a failure.
        if (result != null && result.isSuccess()) {
            SuningLog.w("QuerySubscriptionHistoryMsgProcessor", "_fun#onResult:result success , result = " + result.getData());
            // Unchecked cast: the data is assumed to be a List of PushMsgEntity, and a null data
            // value passes through as null.
            List<PushMsgEntity> pushMsgEntities = (List<PushMsgEntity>)result.getData();
            // Success code; its counterpart in the failure branch is 32882.
            int msg = 524401;
            processor.sendResultMessage(msg, pushMsgEntities);
        } else {
            int msg = 32882;
            SuningLog.w("QuerySubscriptionHistoryMsgProcessor", "_fun#onResult:result is empty");
            // A null list means a receiver must not read obj for a list on the failure code.
            processor.sendResultMessage(msg, null);
        }
    }
}
