/*
 * Requests the current user's cash withdrawal information and turns the JSON reply into a result
 * for the caller. The network base class reads getUrl, getRequestBody and getMethod to build the
 * call. It then hands the reply to onNetResponse, or a failure to onNetErrorResponse.
 * onNetResponse delegates to parseResponse, which checks the head block and, on success, wraps the
 * data block in a CommissionInfo. The customer number is read from the user service when the
 * request is built, not stored on the task.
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
import com.mivaro.mobile.microshop.withdraw.model.CommissionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询提现信息接口
 */
public class QueryCashTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object jsonObj) {
        return parseResponse((JSONObject) jsonObj);
    }


    @Override
    public String getUrl() {
        // If a Robust patch is active for this method, its result is returned and the code below
        // is skipped; the same guard opens the other patched methods in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11849, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.sumisUrl + "member/extract/queryCash.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11850, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> parameters = new ArrayList<>();
        // custNum is looked up at the moment the body is built, so the request carries whichever
        // user the user service reports at that time.
        parameters.add(new BasicNameValuePair("custNum", SuningApplication.getInstance().getUserService().getCustNum()));
        return parameters;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject jsonObj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 11851, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Starts as a failure without a message; a null reply or a missing head block returns it
        // unchanged.
        SuningNetResult result = new BasicNetResult(false);
        if (jsonObj == null) {
            return result;
        }
        JSONObject head = jsonObj.optJSONObject("head");
        if (head == null) {
            return result;
        }
        // Only the exact string "1" counts as success; a missing or different successFlg takes the
        // failure branch, which carries the server's errorMsg.
        boolean isSuccess = "1".equals(head.optString("successFlg"));

        if (!isSuccess) {
            result = new BasicNetResult(false, head.optString("errorMsg"));
            return result;
        }
        // optJSONObject gives null when data is absent or not an object, and that null goes to
        // CommissionInfo as is.
        JSONObject data = jsonObj.optJSONObject("data");
        CommissionInfo cashInfo = new CommissionInfo(data);
        result = new BasicNetResult(true, cashInfo);
        return result;

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11852, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors become a failed result with an empty message; the SuningNetError itself
        // is not passed on.
        SuningNetResult result = new BasicNetResult(false, "");
        return result;
    }
}
