/*
 * Reads a JSON response and calls the template callback only when its flag is "1". A failed
 * result, null data, or any other flag value ends without a callback. The caller therefore sees
 * either one template string or nothing.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import org.json.JSONObject;

public class TemplateResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final TemplateProcessor processor;

    TemplateResultListener(TemplateProcessor processor) {
        this.processor = processor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14666,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        // A null result falls into the logging branch.
        if (result != null && result.isSuccess()) {
            DataNetResult dataNetResult = (DataNetResult) result;
            SuningLog.i("QueryTemplateProcessor", "_fun#onResult:result success , QueryTemplateProcessor " + dataNetResult.getData());
            // A successful result must be a DataNetResult holding a JSONObject, or these casts
            // throw.
            JSONObject data = (JSONObject) dataNetResult.getData();
            // Null data stops here without a callback or a failure log.
            if (data == null) {
                return;
            }
            // optString returns "" for a missing key, so a missing flag fails the "1" check and a
            // missing template would be passed as "".
            String flag = data.optString("flag");
            String template = data.optString("template");
            // For example, a flag of "0" or "" gives no callback, and only a flag of "1" passes
            // the template on.
            if ("1".equals(flag)) {
                if (processor.callback != null) {
                    processor.callback.onTemplate(template);
                }
            }
        } else {
            // A failure only logs, and the callback is never called with an empty value.
            SuningLog.w("QueryTemplateProcessor", "_fun#onResult:result is empty");
        }
    }
}
