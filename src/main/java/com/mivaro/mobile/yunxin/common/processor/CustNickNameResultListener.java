/*
 * Reads the nickname from a DataNetResult and passes it to CustNickNameProcessor.sendResult. A
 * successful result sends the name under id 589825. A null or failed result sends null under id
 * 589826.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class CustNickNameResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The processor that receives each outcome. Its handler decides whether anything is delivered.
     */
    final CustNickNameProcessor owner;
    CustNickNameResultListener(CustNickNameProcessor owner) {
        this.owner = owner;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 14652, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null && result.isSuccess()) {
            // Success results are assumed to be DataNetResult. Unlike the order listeners, there
            // is no null check on the data holder here.
            DataNetResult simpleNetResult = (DataNetResult) result;
            // The payload must be a String or null. Any other type throws ClassCastException
            // before sendResult runs.
            String nickName = (String) simpleNetResult.getData();
            owner.sendResult(589825, nickName);
        } else {
            SuningLog.w("QueryCustNickNameProcessor", "_fun#onResult:result is empty");
            // The failure id always comes with null, so the processor sends an empty message.
            owner.sendResult(589826, null);
        }
    }
}
