/*
 * Fetches carousel data with a parameterless request to team/queryCarousel.json under
 * EnvironmentUrls.sumisUrl and turns the JSON reply into a TeamFlipperList. The overrides supply
 * the request pieces to the SuningJsonTask base, and onNetResponse routes the reply into
 * parseResponse. There the head object and its success flag are checked before the data object is
 * wrapped. onNetErrorResponse, getUrl and parseResponse first offer the call to PatchProxy.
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
import com.mivaro.mobile.microshop.team.model.TeamFlipperList;

import java.util.List;

import org.json.JSONObject;

public class CarouselTask extends SuningJsonTask {
    /**
     * Static patch hook passed to each PatchProxy.proxy call in this class; the class never
     * assigns it itself.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public SuningNetResult onNetResponse(Object data) {
        // The reply must be a JSONObject or null. A null reply casts without error and
        // parseResponse turns it into a failure, while any other type throws ClassCastException
        // here.
        return parseResponse((JSONObject) data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // When an installed patch claims this call, isSupported is true and its result replaces
        // the body below; otherwise execution falls through.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11025, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Every network error becomes a failed result with an empty message, so no text from
        // SuningNetError reaches the caller.
        return new BasicNetResult(false, "");
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11023, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "team/queryCarousel.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Supplies no name-value pairs for the request.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11024, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (data == null) {
            return new BasicNetResult(false);
        }
        // optJSONObject yields null both when "head" is absent and when it is not an object, and
        // both cases fail without a message.
        JSONObject headObject = data.optJSONObject("head");
        if (headObject == null) {
            return new BasicNetResult(false);
        }
        // Only the string "1" counts as success. optString gives "" for a missing key, so
        // {"head":{"errorMsg":"busy"}} fails and carries "busy".
        if (!"1".equals(headObject.optString("successFlg"))) {
            return new BasicNetResult(false, headObject.optString("errorMsg"));
        }
        //解析body部分
        JSONObject body = data.optJSONObject("data");
        // body is null when "data" is missing or not an object, and that null goes straight to the
        // TeamFlipperList constructor; the flag check is the only gate.
        TeamFlipperList teamFlipperBean = new TeamFlipperList(body);
        return new BasicNetResult(true, teamFlipperBean);
    }
}
