/*
 * Forwards a first-load task result to the SaleAfterLoadLabelProcessor's callback without reading
 * its contents.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.ListNetResult;

public class SaleAfterLoadLabelResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final SaleAfterLoadLabelProcessor processor ;
    SaleAfterLoadLabelResultListener(SaleAfterLoadLabelProcessor processor){
        this.processor = processor ;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 14677,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success needs a non-null, successful ListNetResult. A null result, a failure or any
        // other result type all report (null, false) after a warning log. With no callback set,
        // that log line is the only trace of a failure.
        if (result != null && result.isSuccess() && result instanceof ListNetResult) {
            ListNetResult listNetResult = (ListNetResult) result;
            if (processor.callback != null) {
                processor.callback.onSaleAfterLabelResult(listNetResult,true);
            }
        }else {
            SuningLog.w("SaleAfterLoadLabelProcessor","_fun#onResult:result is empty");
            if (processor.callback != null) {
                processor.callback.onSaleAfterLabelResult(null, false);
            }
        }
    }
}
