/*
 * Network task that fetches a version value and passes the returned data string to the location
 * service's updateAllCity. onNetResponse casts the raw response to a JSONObject and delegates to
 * parseVersionResponse. That method returns a failed result for a null object or a code of "0",
 * and a successful one after updating the city list. Network errors also give a failed result, so
 * success is reported only when the update ran.
 */
package com.mivaro.mobile.microshop.base.initial;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.List;

import org.json.JSONObject;

public class VersionCheckTask extends SuningJsonTask {
    public static ChangeQuickRedirect redirectInfo;

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // A non-JSONObject response throws ClassCastException here, while null passes through to
        // the null check.
        JSONObject jsonObject = (JSONObject) obj;
        return parseVersionResponse(jsonObject);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7138, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Built from the environment's mobile base URL, so the endpoint follows whichever
        // environment is configured.
        return EnvironmentUrls.mobileUrl + "app/getV3Version.html";
    }

    public SuningNetResult parseVersionResponse(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, redirectInfo, false, 7139, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (obj == null) {
            return new BasicNetResult(false);
        }

        // optString returns an empty string for a missing code, so only an explicit "0" counts as
        // failure here. A response with no code still proceeds.
        if ("0".equals(obj.optString("code"))) {
            return new BasicNetResult(false);
        }
        // optString gives an empty string when data is absent, and that empty value is still
        // passed to updateAllCity.
        String version = obj.optString("data");
        SuningApplication.getInstance().getLocationService().updateAllCity(version);
        SuningLog.e("version=" + version);
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(final SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, redirectInfo, false, 7140, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // An error gives the same failed result as a rejected response, so no error detail reaches
        // the caller.
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }
}
