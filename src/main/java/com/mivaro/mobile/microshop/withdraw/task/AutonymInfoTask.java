/*
 * Fetches the signed-in customer's real-name and withdraw account details. The request body
 * carries the custNum read from the application's user service, the URL points at the
 * sumisUrl-based information endpoint, and parseResponse maps the JSON reply to a result. Success
 * needs successFlg "1" in head and resultCode "1" in data, after which data is wrapped in
 * WithdrawAccount. A head failure carries the server's errorMsg; other failures carry none.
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
import com.mivaro.mobile.microshop.withdraw.model.WithdrawAccount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取实名信息
 */
public class AutonymInfoTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeRedirect;

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // A null reply passes the cast and becomes a failure in parseResponse; anything else must
        // already be a JSONObject.
        return parseResponse((JSONObject) result);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeRedirect, false, 11841, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return EnvironmentUrls.sumisUrl + "autonym/information.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeRedirect, false, 11842, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<NameValuePair> params = new ArrayList<>();

        // custNum is read when the body is built, not when the task is created, so it is the user
        // service's value at send time.
        params.add(new BasicNameValuePair("custNum", SuningApplication.getInstance().getUserService().getCustNum()));

        return params;
    }

    public SuningNetResult parseResponse(JSONObject result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeRedirect, false, 11843, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }

        if (result == null){
            return new BasicNetResult(false);
        }

        JSONObject head = result.optJSONObject("head");

        if (head == null)
            return new BasicNetResult(false);

        // Unlike the other failures here, this one passes head.errorMsg along ("" when absent), so
        // callers can show the server's reason.
        if (!"1".equals(head.optString("successFlg")))
            return new BasicNetResult(false, head.optString("errorMsg"));

        JSONObject data = result.optJSONObject("data");

        // Both the data object and its resultCode "1" are required; a reply with successFlg "1"
        // but any other resultCode still fails.
        if (data == null || !"1".equals(data.optString("resultCode")))
            return new BasicNetResult(false);

        WithdrawAccount account = new WithdrawAccount(data);

        return new BasicNetResult(true, account);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeRedirect, false, 11844, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Transport errors map to a failed result with an empty message.
        return new BasicNetResult(false, "");
    }

}
