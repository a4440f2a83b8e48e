/*
 * Reads the reply of ExistsCustomerManagerTask2 as a JSONObject and forwards its "template" text
 * to the processor with code 589856, but only when "flag" equals "1". A null or failed result, a
 * null object, or any other flag produces no message. Only the failed case also writes a log line,
 * so the Handler hears nothing in all of these cases.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import org.json.JSONObject;

public class ExistsCustomerResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final ExistsCustomerManagerProcessor processor;

    ExistsCustomerResultListener(ExistsCustomerManagerProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 14586, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null && result.isSuccess()) {
            // The cast requires a DataNetResult on success; a different result type would throw
            // ClassCastException here.
            DataNetResult<JSONObject> dataResult = (DataNetResult) result;
            SuningLog.i("ExistsCustomerManagerProcessor", "_fun#onResult:result success , ExistsCustomerManagerProcessor " + dataResult.getData());
            JSONObject data = (JSONObject) dataResult.getData();
            if (data != null) {
                // optString returns an empty string for a missing key, so neither lookup throws.
                // Example: {"flag":"1"} sends 589856 with an empty obj, while
                // {"flag":"0","template":"x"} sends nothing.
                String flag = data.optString("flag");
                String msg = data.optString("template");
                if ("1".equals(flag)) {
                    processor.sendResult(589856, msg);
                }
            }
        } else {
            SuningLog.w("ExistsCustomerManagerProcessor", "_fun#onResult:result is empty");
        }
    }

}
