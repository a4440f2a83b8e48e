/*
 * Turns the bind task's response into one of two Handler codes on the owning processor: 589857
 * when the response's message object carries flag "0", and 589858 for every other outcome. A
 * successful result is read as a JSON object, and its message part supplies template and
 * sawpTemplate, which travel with either code in a Map. A null result, a failed result, missing
 * data or a missing message part all send 589858 with no Map.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindCustomerManagerResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BindCustomerManagerProcessor processor;

    BindCustomerManagerResultListener(BindCustomerManagerProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14552, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            // A successful result must be a DataNetResult whose data is a JSONObject, since both
            // casts below are unchecked.
            if (null != result && result.isSuccess()) {
                DataNetResult dataNetResult = (DataNetResult) result;
                SuningLog.i("BindCustomerManagerProcessor", "_fun#onResult:result success , BindCustomerManagerProcessor " + dataNetResult.getData());
                JSONObject resultData = (JSONObject) dataNetResult.getData();
                if (resultData == null) {
                    processor.sendMessage(589858, null);
                    return;
                }
                JSONObject messageData = resultData.optJSONObject("message");
                String code = resultData.optString("code");

                if (messageData != null) {
                    // optString yields "" for a missing key. So {"flag":"1"} and a message with no
                    // flag both fall to 589858, yet the Map is still sent, with template and
                    // sawpTemplate each "" if absent.
                    String flag = messageData.optString("flag");
                    String template = messageData.optString("template");
                    String sawpTemplate = messageData.optString("sawpTemplate");
                    Map map = new HashMap();
                    map.put("template", template);
                    map.put("sawpTemplate", sawpTemplate);
                    if ("0".equals(flag)) {
                        processor.sendMessage(589857, map);
                    } else {
                        processor.sendMessage(589858, map);
                    }
                } else {
                    processor.sendMessage(589858, null);
                }


            } else {
                SuningLog.w("BindCustomerManagerProcessor", "_fun#onResult:result is empty");
                processor.sendMessage(589858, null);
            }

        }
    }

}
