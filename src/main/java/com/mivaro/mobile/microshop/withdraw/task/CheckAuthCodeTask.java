/*
 * Asks the server whether an SMS code is valid for a phone. setParams stores both values,
 * getRequestBody sends them as the form fields phone and authcode to the sumisUrl-based
 * validateAuthCode endpoint, and parseResponse reduces the reply to the code string in its data.
 * Success here only means the server answered in the expected shape. WithDrawSendCodeActivity
 * decides validity by comparing that string with "1".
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckAuthCodeTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeRedirect;

    /**
     * Both are read only when the body is built, so setParams must be called before the task is
     * executed.
     */
    String phone, authCode;

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeRedirect, false, 11833, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return EnvironmentUrls.sumisUrl + "vcsms/validateAuthCode.json";
    }

    public void setParams(String phone, String code) {
        this.phone = phone;
        this.authCode = code;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeRedirect, false, 11834, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("authcode", authCode));

        return params;
    }

    public SuningNetResult parseResponse(JSONObject result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeRedirect, false, 11835, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }

        if (result == null){
            return new BasicNetResult(false);
        }

        JSONObject head = result.optJSONObject("head");

        if (head == null)
            return new BasicNetResult(false);

        // A missing head, or a successFlg other than "1", fails with no message; the activity then
        // shows its check-failed toast.
        if (!"1".equals(head.optString("successFlg")))
            return new BasicNetResult(false);

        JSONObject body = result.optJSONObject("data");

        // data must be a JSON object; a missing one or any other shape fails.
        if (body == null)
            return new BasicNetResult(false);

        // optString yields "" when code is absent, so such a reply still succeeds and the activity
        // shows check-failed. For example, a reply whose head has successFlg "1" and whose data
        // has code "1" gives success carrying "1".
        return new BasicNetResult(true, body.optString("code"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeRedirect, false, 11836, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Transport errors give a failed result with an empty message, which the activity answers
        // with the check-failed toast.
        return new BasicNetResult(false, "");
    }
}
