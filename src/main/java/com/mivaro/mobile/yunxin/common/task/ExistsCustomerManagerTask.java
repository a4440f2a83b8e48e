/*
 * Builds a one-parameter request carrying a customer number, sends it to a URL read from
 * ChatConfig, and turns the reply into a DataNetResult holding the "data" object nested under
 * "result". The network layer calls getUrl, getRequestBody and getMethod to form the request, then
 * onNetResponse or onNetErrorResponse with the outcome. setCustomerNo should run first, since
 * customerNo stays null until it does. Each method except the constructor, getMethod and
 * onNetResponse first asks the Robust patch redirect whether a patch replaces it, and returns the
 * patched result if so.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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

/**
 * <description>
 * 描述:查询是否有客服经理
 */
public class ExistsCustomerManagerTask extends BaseJsonTask {

    /**
     * Robust 用到修改  (可以自己添加上)
     */
    public static ChangeQuickRedirect patchRedirect;

    //属性
    private Context context;
    /**
     * Null until setCustomerNo is called; afterwards never null, because that setter maps both
     * null and "" to "".
     */
    private String customerNo;

    /**
     * Casts straight to JSONObject, so any other payload type throws ClassCastException here
     * before reaching parseResponse; a null payload casts fine and parseResponse returns null for
     * it.
     */
    @Override
    public SuningNetResult onNetResponse(Object json) {

        JSONObject jsonObject = (JSONObject) json;
        return parseResponse(jsonObject);
    }

    /**
     * 构造函数
     */
    public ExistsCustomerManagerTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // When a Robust patch is installed for this method, PatchProxy reports isSupported and the
        // patched value is returned instead of running the code below; the same guard opens the
        // other patched methods in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14970,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        return ChatConfig.getInstance(context).getQueryBusyTemplateUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14971,new Class[0],List.class);
        if (result.isSupported){
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("customerNo", customerNo));
        return params;
    }

    @Override
    public int getMethod() {
        // Fixed request method code handed to the network layer; QuerySubscriptionHistoryMsgTask
        // returns 0 here instead.
        return 1;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject},this,patchRedirect,false,14972,new Class[]{JSONObject.class},SuningNetResult.class);
        if (result.isSupported){
            return (SuningNetResult) result.result;
        }
        SuningLog.i("QueryTemplateTask", "_fun#onNetResponse");

        // A reply without a "result" object yields null, the same value onNetErrorResponse
        // returns, so to the caller a malformed reply and a network failure look alike.
        if (jsonObject == null || jsonObject.optJSONObject("result") == null) {
            SuningLog.w("QueryTemplateTask", "_fun#onNetResponse:response is null");
            return null;
        }
        // Success is reported even when "data" is missing: for example, {"result":{}} gives
        // DataNetResult(true, null).
        JSONObject jsonObject_null = jsonObject.optJSONObject("result").optJSONObject("data");
        SuningLog.d("QueryTemplateTask", "_fun#onNetResponse:code = " + jsonObject_null);
        return new DataNetResult(true, jsonObject_null);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError},this,patchRedirect,false,14973,new Class[]{SuningNetError.class},SuningNetResult.class);
        if (result.isSupported){
            return (SuningNetResult) result.result;
        }
        SuningLog.w("QueryTemplateTask", "_fun#onNetErrorResponse");
        return null;
    }

    public void setCustomerNo(String customerNo) {
        if (PatchProxy.proxy(new Object[]{customerNo},this,patchRedirect,false,14974,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        // Normalizes the value so the request body never sends null: both null and "" are stored
        // as "".
        this.customerNo = (TextUtils.isEmpty(customerNo)) ? "" : customerNo;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14975,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ExistsCustomerManagerTask");
        sb.append(" [");
        sb.append("context=").append(context);
        sb.append(", custNo=").append(customerNo);
        sb.append("]");
        return sb.toString();
    }
}
