/*
 * Checks a customer's real-name status. The caller sets custNum, the request sends it as the only
 * form field to the sumisUrl-based authentication endpoint, and parseResponse turns the JSON reply
 * into a result. A reply counts as success only when its head carries successFlg "1" and a data
 * object is present, which is then wrapped in AccountAuthInfo. Every other path, including
 * transport errors, yields a failed result.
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
import com.mivaro.mobile.microshop.withdraw.model.AccountAuthInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 校验实名信息
 */
public class AutonymAuthTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeRedirect;

    /**
     * Must be set through setCustNum before the task runs; getRequestBody reads it when the body
     * is built.
     */
    String custNum;

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The base task is expected to pass a JSONObject; a null passes the cast and parseResponse
        // turns it into a failure.
        return parseResponse((JSONObject) result);

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the code below; the other guarded methods work the same way.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeRedirect, false, 11845, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return EnvironmentUrls.sumisUrl + "autonym/authentication.json";
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeRedirect, false, 11846, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("custNum", custNum));

        return params;
    }

    public SuningNetResult parseResponse(JSONObject result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeRedirect, false, 11847, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }

        // Each missing piece, checked in the order result, head, successFlg, data, ends in the
        // same failed result with no message.
        if (result == null){
            return new BasicNetResult(false);
        }

        JSONObject head = result.optJSONObject("head");

        if (head == null)
            return new BasicNetResult(false);

        // optString gives "" for a missing flag, so an absent successFlg fails the same way as any
        // value other than "1".
        if (!"1".equals(head.optString("successFlg")))
            return new BasicNetResult(false);

        JSONObject data = result.optJSONObject("data");

        if (data == null)
            return new BasicNetResult(false);

        AccountAuthInfo info = new AccountAuthInfo(data);

        return new BasicNetResult(true, info);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeRedirect, false, 11848, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Transport errors map to a failed result with an empty message.
        return new BasicNetResult(false, "");
    }
}
