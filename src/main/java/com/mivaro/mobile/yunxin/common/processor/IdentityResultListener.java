/*
 * Converts the session refresh reply into IdentityCallback calls on
 * CustomerIdentityRefreshProcessor. For a successful result, getData is cast to SessionInfoEntity
 * and passed to onSuccess. A null result, a NetErrorResult or any other failed result calls
 * onFailure with 39321. The failure branches differ only in their log lines, and for a
 * NetErrorResult the log also includes its status code, type and message.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.common.net.result.NetErrorResult;

public class IdentityResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final CustomerIdentityRefreshProcessor processor;

    IdentityResultListener(CustomerIdentityRefreshProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 14580, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check has to come first, because the next branch calls isSuccess on the result.
        if (result == null) {
            SuningLog.w("CustomerIdentityRefreshProcessor", "_fun#onResult:result is empty");
            if (processor.callback != null) {
                processor.callback.onFailure(39321);
            }
        } else if (!result.isSuccess()) {
            SuningLog.w("CustomerIdentityRefreshProcessor", "_fun#onResult:result is failed");
            if (result instanceof NetErrorResult) {
                // String concatenation calls NetErrorResult.toString, giving the bracketed form
                // with statusCode, errorType and errorMsg unless PatchProxy supplies the text.
                SuningLog.w("CustomerIdentityRefreshProcessor", "_fun#onResult:errorResult = " + ((NetErrorResult) result));
                if (processor.callback != null) {
                    processor.callback.onFailure(39321);
                }
            } else if (processor.callback != null) {
                processor.callback.onFailure(39321);
            }
        } else {
            // The cast throws if a successful reply carries something other than a
            // SessionInfoEntity. A null payload reaches onSuccess as null.
            SessionInfoEntity entity = (SessionInfoEntity) result.getData();
            SuningLog.i("CustomerIdentityRefreshProcessor", "_fun#onResult:result success ,entity =  " + entity);
            if (processor.callback != null) {
                processor.callback.onSuccess(entity);
            }
        }
    }
}
