/*
 * Queries the customer-manager URL from ChatConfig with a customer number and staff id.
 * setCustomer stores them, and getRequestBody sends them as custNo and staffId. parseResponse
 * returns the nested result.data object unparsed inside a DataNetResult, leaving its meaning to
 * the caller. A reply without a "result" object and any transport error both yield null.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//判断客户是否有专属经理
public class ExistsCustomerManagerTask2 extends BaseJsonTask {
    private String custNo;
    private String staffId;
    private Context context;

    public ExistsCustomerManagerTask2(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getQueryCustomerManagerUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Both fields are null unless setCustomer ran, which turns null or empty input into "".
        List<NameValuePair> valuePairList = new ArrayList<>();
        valuePairList.add(new BasicNameValuePair("custNo", custNo));
        valuePairList.add(new BasicNameValuePair("staffId", staffId));
        return valuePairList;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("ExistsCustomerManagerTask", "_fun#onNetResponse");
        // Both a null response and one lacking a "result" object return null, which keeps the
        // chained optJSONObject call below from dereferencing null.
        if (response == null || response.optJSONObject("result") == null) {
            SuningLog.w("ExistsCustomerManagerTask", "_fun#onNetResponse:response is null");
            return null;
        }
        // data can still be null when "result" has no "data" object, and that null is wrapped as a
        // successful DataNetResult.
        JSONObject data = response.optJSONObject("result").optJSONObject("data");
        // The log label says code but prints the whole data object.
        SuningLog.d("ExistsCustomerManagerTask", "_fun#onNetResponse:code = " + data);
        return new DataNetResult<>(true, data);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        return parseResponse(response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("ExistsCustomerManagerTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * The second argument is stored as staffId and sent under that key, although the parameter is
     * named storeCode.
     */
    public void setCustomer(String custNo, String storeCode) {
        this.custNo = TextUtils.isEmpty(custNo) ? "" : custNo;
        this.staffId = TextUtils.isEmpty(storeCode) ? "" : storeCode;
    }

    @Override
    public String toString() {
        // Prints staffId under the label storeCode, matching the setter's parameter name.
        return "ExistsCustomerManagerTask [context=" + context + ", custNo=" + custNo + ", storeCode=" + staffId + "]";
    }
}
