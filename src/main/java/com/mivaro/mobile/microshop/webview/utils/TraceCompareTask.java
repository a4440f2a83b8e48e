/*
 * A GET task that sends deviceId and wapId to a traceCompare endpoint and reduces the JSON reply
 * to a success flag plus the data string. getUrl, getMethod and getRequestBody describe the
 * request. onNetResponse passes the reply to parseResponse, and a network error yields a null
 * result. Methods with a patch hook first offer the call to PatchProxy, which can return its own
 * value instead.
 */
package com.mivaro.mobile.microshop.webview.utils;

import android.text.TextUtils;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TraceCompareTask extends SuningJsonTask {

    private String deviceId;
    private String wapId;
    public static ChangeQuickRedirect changeQuickRedirect;

    public TraceCompareTask(String deviceId, String wapId) {
        this.deviceId = deviceId;
        this.wapId = wapId;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast assumes the reply was already parsed into a JSONObject; any other type throws
        // ClassCastException.
        JSONObject result = (JSONObject) response;
        return parseResponse(result);

    }

    @Override
    public String getUrl() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11629, new Class[]{}, String.class);
            if (proxy.isSupported) return (String) proxy.result;
        }
        // The host prefix is picked by exact match of ENVIRONMENT against four known names. Any
        // other value leaves the prefix empty, so only the relative path below is returned.
        String url = "";
        if (SuningUrl.ENVIRONMENT.equals("sit")) {
            url = "http://show.msit.cnsuning.com/";
        } else if (SuningUrl.ENVIRONMENT.equals("pre")) {
            url = "http://show.mpre.cnsuning.com/";
        } else if (SuningUrl.ENVIRONMENT.equals("prexg")) {
            url = "http://show.mprexg.cnsuning.com/";
        } else if (SuningUrl.ENVIRONMENT.equals("prd")) {
            url = "http://show.m.mivaro.com/";
        }

        url += "higou/commonCoupons/traceCompare.do";

        return url;

    }

    @Override
    public int getMethod() {

        return Request.Method.GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {


        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11630, new Class[]{}, List.class);
            if (proxy.isSupported) return (List<NameValuePair>) proxy.result;
        }
        // Both pairs are always added, even when deviceId or wapId is null.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("deviceId", deviceId));
        nameValuePairs.add(new BasicNameValuePair("wapId", wapId));
        return nameValuePairs;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11631, new Class[]{JSONObject.class}, SuningNetResult.class);
            if (proxy.isSupported) return (SuningNetResult) proxy.result;
        }
        BasicNetResult result = new BasicNetResult(false);

        // Success needs a code whose text is "1" and a non-empty data value. optString turns a
        // nested object or array into its JSON text. For {"code":"1","data":""} the result stays
        // failed.
        if (response != null && "1".equals(response.optString("code"))) {
            String data = "";
            if (response.has("data")) {
                data = response.optString("data");
            }
            if (!TextUtils.isEmpty(data)) {
                result = new BasicNetResult(true, data);
            }
        }

        return result;
    }
}
