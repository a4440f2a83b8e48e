/*
 * Requests an SMS verification code for one phone number. setPhone stores it, getRequestBody sends
 * it as the phone form field to the sumisUrl-based sendAuthCode endpoint, and parseResponse wraps
 * the reply's data in a StatusResult. The activity reads that StatusResult's code and desc to
 * choose its toast. A successful result here therefore only means the server accepted the call,
 * not that a message went out.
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
import com.mivaro.mobile.microshop.withdraw.model.StatusResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SendAuthCodeTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeRedirect;

    /**
     * Set through setPhone before execution; the activity passes its authPhone, which is null when
     * the intent carried no phone.
     */
    String phone;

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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeRedirect, false, 11837, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return EnvironmentUrls.sumisUrl + "vcsms/sendAuthCode.json";
    }

    public void setPhone(String phoneNum) {
        this.phone = phoneNum;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeRedirect, false, 11838, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("phone", phone));

        return params;
    }

    public SuningNetResult parseResponse(JSONObject result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeRedirect, false, 11839, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }

        if (result == null){
            return new BasicNetResult(false);
        }

        JSONObject head = result.optJSONObject("head");

        if (head == null)
            return new BasicNetResult(false);

        // A missing head, or a successFlg other than "1", gives a failure with no message, which
        // the activity shows as the generic send-failure toast.
        if (!"1".equals(head.optString("successFlg")))
            return new BasicNetResult(false);

        JSONObject data = result.optJSONObject("data");

        // Unlike the other tasks here, a missing data object does not fail the parse; StatusResult
        // receives null as it stands.
        StatusResult status = new StatusResult(data);

        return new BasicNetResult(true, status);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeRedirect, false, 11840, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Transport errors map to a failed result with an empty message.
        return new BasicNetResult(false, "");
    }

}
