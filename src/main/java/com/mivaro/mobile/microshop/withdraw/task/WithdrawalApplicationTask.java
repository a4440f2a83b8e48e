/*
 * Submits a withdrawal request for a given customer and amount and returns the parsed outcome.
 * Callers must call setWithdrawParams before the task runs, because getRequestBody reads the two
 * fields it stores. Unlike the query tasks, the customer number comes from the caller, not the
 * user service. The reply goes through onNetResponse to parseResponse, which checks the head block
 * and, on success, wraps the data block in a WithdrawResult.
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
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.withdraw.model.WithdrawResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WithdrawalApplicationTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through setWithdrawParams and sent unchanged as request parameters; both stay null
     * until that call.
     */
    private String custNum;
    private String amount;

    @Override
    public SuningNetResult onNetResponse(Object jsonObj) {
        return parseResponse((JSONObject) jsonObj);
    }


    /**
     * Stores the values sent by the next getRequestBody call; calling again before the task runs
     * replaces them.
     */
    public void setWithdrawParams(String custNum, String amount) {
        this.amount = amount;
        this.custNum = custNum;
    }


    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11857, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.sumisUrl + "member/extract/withdrawalApplication.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11858, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> parameters = new ArrayList<>();
        // Both values are sent exactly as stored by setWithdrawParams, with no check or formatting
        // here.
        parameters.add(new BasicNameValuePair("custNum", custNum));
        parameters.add(new BasicNameValuePair("amount", amount));
        return parameters;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject jsonObj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 11859, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }

        // Starts as null and is assigned on each path below before it is returned.
        SuningNetResult result = null;

        JSONObject head = jsonObj.optJSONObject("head");
        if (head == null) {
            result = new BasicNetResult(false);
            return result;
        }
        // Only the string "1" in successFlg means success; otherwise errorMsg from the head
        // becomes the failure message.
        boolean isSuccess = "1".equals(head.optString("successFlg"));
        if (!isSuccess) {
            result = new BasicNetResult(false, head.optString("errorMsg"));
            return result;
        }
        JSONObject data = jsonObj.optJSONObject("data");
        // data is null when absent or not an object, and is passed to WithdrawResult as is.
        WithdrawResult withdrawResult = new WithdrawResult(data);
        result = new BasicNetResult(true, withdrawResult);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11860, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Transport errors give a failed result with an empty message and drop the SuningNetError.
        SuningNetResult result = new BasicNetResult(false, "");
        return result;
    }
}
