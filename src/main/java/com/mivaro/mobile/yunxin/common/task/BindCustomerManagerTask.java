/*
 * Sends a customer number and a staff id to the customer-manager URL that ChatConfig supplies, and
 * returns the reply's "result" object. setCustomerInfo fills both values. getRequestBody posts
 * them, onNetResponse passes the body to parseResponse, and a network error yields null.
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

public class BindCustomerManagerTask extends BaseJsonTask {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Used only to look up the URL, and it also appears in toString.
     */
    private Context context;
    /**
     * custNo and staffId are null until setCustomerInfo runs. A request sent before that call
     * carries null values for both keys.
     */
    private String custNo;
    private String staffId;

    public BindCustomerManagerTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                quickRedirect, false, 14753, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The URL is looked up from ChatConfig on every call.
        return ChatConfig.getInstance(context).getSetCustomerManagerUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                quickRedirect, false, 14754, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("custNo", custNo));
        nameValuePairs.add(new BasicNameValuePair("staffId", staffId));
        return nameValuePairs;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this,
                quickRedirect, false, 14755, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        final String TAG = "BindCustomerManagerTask";
        SuningLog.i(TAG, "_fun#onNetResponse");
        // optJSONObject returns null when "result" is missing or is not an object. Either case,
        // like a null body, returns null.
        if (null == jsonObject || null == jsonObject.optJSONObject("result")) {
            SuningLog.w(TAG, "_fun#onNetResponse:response is null");
            return null;
        }

        JSONObject resultJson = jsonObject.optJSONObject("result");

        // Any reply with a "result" object counts as a success, whatever other fields such as a
        // code say. The object itself is the payload.
        return new DataNetResult<>(true, resultJson);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this,
                quickRedirect, false, 14756, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        final String TAG = "BindCustomerManagerTask";
        SuningLog.w(TAG, "_fun#onNetErrorResponse");
        // A network error only logs a warning and gives the caller null.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        // The cast throws for a non-JSONObject body; null reaches the null check in parseResponse.
        return parseResponse((JSONObject) jsonObject);
    }

    /**
     * user becomes custNo and smSmartVO becomes staffId. Null or empty values are stored as "".
     */
    public void setCustomerInfo(String user,String smSmartVO) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{user,smSmartVO}, this,
                quickRedirect, false, 14757, new Class[]{String.class,String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        this.custNo = TextUtils.isEmpty(user) ? "" : user;
        this.staffId = TextUtils.isEmpty(smSmartVO) ? "" : smSmartVO;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                quickRedirect, false, 14758, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The context's own toString is included in the output.
        return "BindCustomerManagerTask [context=" + context + ", custNo=" + custNo + ", staffId=" + staffId + "]";
    }

    @Override
    public int getMethod() {
        // Uses the same method code, 1, as AppToQueueTask.
        return 1;
    }
}
