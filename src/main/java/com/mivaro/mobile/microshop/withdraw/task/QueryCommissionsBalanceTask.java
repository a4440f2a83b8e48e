/*
 * Fetches the user's commission balance and returns it as a string inside the result. It follows
 * the same request flow as the other withdraw tasks. The base task builds the call from getUrl,
 * getRequestBody and getMethod, and routes the reply through onNetResponse to parseResponse, or a
 * failure to onNetErrorResponse. Unlike the cash query, no model object is built; the balance
 * value is taken straight from the data block.
 */
package com.mivaro.mobile.microshop.withdraw.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryCommissionsBalanceTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Needs no setup; the only request parameter is read from the user service when the body is
     * built.
     */
    public QueryCommissionsBalanceTask() {

    }

    @Override
    public SuningNetResult onNetResponse(Object jsonObj) {
        // Casts the raw reply to JSONObject and leaves all checks to parseResponse.
        return parseResponse((JSONObject) jsonObj);
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11853, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.sumisUrl + "member/extract/queryCommissionsBalance.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11854, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("custNum", SuningApplication.getInstance().getUserService().getCustNum()));
        return parameters;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject jsonObj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 11855, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }

        // Default failure with no message, returned for a null reply or a reply without a head
        // block.
        SuningNetResult result = new BasicNetResult(false);
        if (jsonObj == null) {
            return result;
        }
        JSONObject head = jsonObj.optJSONObject("head");
        if (head == null) {
            return result;
        }
        // Success needs successFlg to equal the string "1"; otherwise the server's errorMsg
        // travels in the failed result.
        boolean isSuccess = "1".equals(head.optString("successFlg"));
        if (!isSuccess) {
            result = new BasicNetResult(false, head.optString("errorMsg"));
            return result;
        }
        JSONObject data = jsonObj.optJSONObject("data");
        // A missing data block still yields a success, with an empty string as the balance; when
        // data exists but lacks commissionsBalance, optString also returns an empty string.
        result = new BasicNetResult(true, data == null ? "" : data.optString("commissionsBalance"));
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11856, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network failures carry an empty message, so callers see no error text from the
        // SuningNetError.
        SuningNetResult result = new BasicNetResult(false, "");
        return result;
    }
}
