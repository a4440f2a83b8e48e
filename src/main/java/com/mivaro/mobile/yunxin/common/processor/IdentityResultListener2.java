/*
 * Turns a finished identity request into a message for CustomerIdentityProcessor. It handles three
 * outcomes: no result, a failed result, and a successful result. The first two post one what code,
 * and the third posts another. A failure carries a NetErrorResult only when the result is one;
 * otherwise the message is empty. A success carries the SessionInfoEntity taken from the result's
 * data.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.common.net.result.NetErrorResult;

public class IdentityResultListener2 implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect redirectTarget;
    final CustomerIdentityProcessor processor;

    IdentityResultListener2(CustomerIdentityProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{suningNetTask, result}, this, redirectTarget, false, 14578, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            if (result == null) {
                SuningLog.w(CustomerIdentityProcessor.class.getSimpleName(), "_fun#onResult:result is empty");
                // A missing result is reported with the failure code and no object attached.
                this.processor.postResult(458754, (SessionInfoEntity) null);
            } else if (!result.isSuccess()) {
                SuningLog.w(CustomerIdentityProcessor.class.getSimpleName(), "_fun#onResult:result is failed");
                // Only NetErrorResult failures carry details; any other failed result posts the
                // same code with no object.
                if (result instanceof NetErrorResult) {
                    NetErrorResult errorResult = (NetErrorResult) result;
                    SuningLog.w(CustomerIdentityProcessor.class.getSimpleName(), "_fun#onResult:errorResult = " + errorResult);
                    this.processor.postResult(458754, errorResult);
                    return;
                }
                this.processor.postResult(458754, (SessionInfoEntity) null);
            } else {
                // The data is cast to SessionInfoEntity. Data of another type would throw
                // ClassCastException here, while null data gives an empty message with the success
                // code.
                SessionInfoEntity entity = (SessionInfoEntity) result.getData();
                SuningLog.i(CustomerIdentityProcessor.class.getSimpleName(), "_fun#onResult:result success ,entity =  " + entity);
                this.processor.postResult(458753, entity);
            }
        }
    }
}
