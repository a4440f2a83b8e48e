/*
 * Receives the result of a QueryAllGroupMemberTask and forwards it to the owning processor's
 * QueryAllMemberCallback: onError for a missing or failed result, and onSuccess with the group
 * detail otherwise.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupDetailEntity;

public class QueryAllMemberResultListener implements SuningNetTask.OnResultListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    final QueryAllMemberProcessor processor;

    QueryAllMemberResultListener(QueryAllMemberProcessor queryAllMemberProcessor) {
        this.processor = queryAllMemberProcessor;
    }

    @Override public <T> void onResult(SuningNetTask<T> task, SuningNetResult results) {
        if (PatchProxy.proxy(new Object[]{task, results}, this, changeQuickRedirect, false, 16404, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no callback set, the result is dropped without logging.
        if (processor.callback == null) {
            return;
        }
        if (results == null) {
            SuningLog.w("YXQueryAllGroupMemberProcessor", "_fun#onResult:result is empty");
            // A null result gives onError(null), so callbacks must accept a null message.
            processor.callback.onError(null);
            return;
        }
        DataNetResult result = (DataNetResult) results;
        if (!results.isSuccess()) {
            // The failure data is cast to String, so it must be a message string or null, or a
            // ClassCastException is thrown.
            processor.callback.onError((String) result.getData());
        } else {
            SuningLog.i("YXQueryAllGroupMemberProcessor", "_fun#onResult:result success , channelInfo " + result.getData());
            // The success data is cast to GroupDetailEntity; data of any other type throws
            // ClassCastException, and null data reaches onSuccess as null.
            processor.callback.onSuccess((GroupDetailEntity) result.getData());
        }
    }
}
