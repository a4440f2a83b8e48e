/*
 * Older receiver-list request that sends a fixed storeId and, when one is given, the supportZT
 * flag, then maps each element of the reply's address array to an SNReceiver built from its JSON.
 * Success needs an empty errorCode and a present address array. errorCode 5015 is passed on as the
 * result code, and every other failure uses -1. getUrl returns an empty string.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询收货人列表
 */
@Deprecated
public class QueryReceiverListTask extends SuningJsonTask {
    /**
     * Optional flag taken from the constructor; it is left out of the request when null or empty.
     */
    private String supportZT;

    public QueryReceiverListTask(String ZT) {
        supportZT = ZT;
    }
    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("storeId", "10052"));
        if (!TextUtils.isEmpty(supportZT)) {
            list.add(new BasicNameValuePair("supportZT", supportZT));
        }
        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("QueryReceiverListTask response " + jsonObject);
        int code = -1;
        // optString yields an empty string for a missing errorCode, so a reply without that key is
        // treated as success.
        if ("".equals(jsonObject.optString("errorCode"))) {
            try {
                JSONArray array = jsonObject.optJSONArray("address");
                if (array != null) {
                    List<SNReceiver> receiverList = new ArrayList<SNReceiver>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        receiverList.add(new SNReceiver(object));
                    }
                    return new BasicNetResult(true, receiverList);
                }
            } catch (Exception e) {
                // An exception while building the list is logged and the method falls through to
                // the -1 result, dropping any receivers already parsed.
                SuningLog.e(this, e);
            }
        } else if ("5015".equals(jsonObject.optString("errorCode"))) {
            // Only 5015 is kept as a distinct code; any other non-empty errorCode gives -1.
            code = 5015;
        }
        return new BasicNetResult(code, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult("");
    }
}
