/*
 * Asks team/querySharingUrl.json under EnvironmentUrls.sumisUrl for a link and returns it as a
 * plain string payload of a BasicNetResult. onNetResponse feeds the JSON reply to parseResponse.
 * That method checks the head flag, then requires a data object before reading its url field.
 * getUrl, onNetErrorResponse and parseResponse each defer first to PatchProxy and return the
 * patched value when isSupported is true.
 */
package com.mivaro.mobile.microshop.team.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.List;

import org.json.JSONObject;

public class SharingUrlTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object data) {
        // A null reply passes the cast and is rejected in parseResponse; a non-JSONObject reply
        // throws ClassCastException.
        return parseResponse((JSONObject) data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11043, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors map to a failure with an empty message.
        return new BasicNetResult(false, "");
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11041, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "team/querySharingUrl.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No name-value pairs are supplied.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }


    public SuningNetResult parseResponse(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11042, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (data == null) {
            return new BasicNetResult(false);
        }
        JSONObject headObject = data.optJSONObject("head");
        if (headObject == null) {
            return new BasicNetResult(false);
        }
        // Any flag other than "1" fails with head.errorMsg. For example, successFlg "0" with
        // errorMsg "expired" gives failure "expired".
        if (!"1".equals(headObject.optString("successFlg"))) {
            return new BasicNetResult(false, headObject.optString("errorMsg"));
        }

        JSONObject body = data.optJSONObject("data");
        // Unlike a missing head, a missing or non-object "data" yields a failure with an explicit
        // empty message.
        if (body == null) {
            return new BasicNetResult(false, "");
        }
        // optString gives "" when "url" is absent, so {"head":{"successFlg":"1"},"data":{}} still
        // succeeds with an empty string payload. A non-string value is returned in its string
        // form.
        String url = body.optString("url");
        return new BasicNetResult(true, url);
    }
}
