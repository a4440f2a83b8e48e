/*
 * Maps a login-out reply onto the processor's callback: onSuccess for a successful result, and
 * onFailure(39321) for a null or failed one. Every failure path passes that same reason, and
 * nothing is called when the callback is null.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.NetErrorResult;

public class LoginOutResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final LoginOutProcessor processor;

    LoginOutResultListener(LoginOutProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false,
                14711, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // A null result is checked first, so isSuccess is never called on null.
        if (result == null) {
            SuningLog.w("YXLoginOutProcessor", "_fun#onResult:result is empty");
            if (processor.callback != null) {
                processor.callback.onFailure(39321);
            }
        } else if (!result.isSuccess()) {
            SuningLog.w("YXLoginOutProcessor", "_fun#onResult:result is failed");
            // A NetErrorResult only adds a log line with its details. The callback sees the same
            // reason either way, so callers cannot tell the two failures apart.
            if (result instanceof NetErrorResult) {
                NetErrorResult errorResult = (NetErrorResult) result;
                SuningLog.w("YXLoginOutProcessor", "_fun#onResult:errorResult = " + errorResult);
                if (processor.callback != null) {
                    processor.callback.onFailure(39321);
                }
            } else {
                if (processor.callback != null) {
                    processor.callback.onFailure(39321);
                }
            }

        } else {
            // Only a non-null result whose isSuccess is true reaches onSuccess.
            if (processor.callback != null) {
                processor.callback.onSuccess();
            }
        }
    }
}
