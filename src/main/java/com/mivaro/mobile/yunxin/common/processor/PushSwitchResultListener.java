/*
 * Maps the push-switch request outcome to one of two message ids and passes it to
 * PushSwitchProcessor.notifyResult. The response body is never read.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class PushSwitchResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final PushSwitchProcessor owner;
    PushSwitchResultListener(PushSwitchProcessor owner) {
        this.owner = owner;
    }
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 14637, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result counts as a failure and is sent with id 589840.
        if (result != null && result.isSuccess()) {
            // Success depends only on isSuccess. Nothing from the response is parsed or forwarded.
            owner.notifyResult(589833);
        } else {
            SuningLog.w("PushSwitchProcessor", "_fun#onResult:result is empty");
            owner.notifyResult(589840);
        }
    }
}
