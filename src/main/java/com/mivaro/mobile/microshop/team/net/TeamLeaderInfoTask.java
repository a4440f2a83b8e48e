/*
 * Requests team leader information from team/queryTeamLeaderInfo.json under
 * EnvironmentUrls.sumisUrl and wraps the reply's data object in a TeamStatusBean. onNetResponse
 * hands the reply to parseResponse, which checks the head object and its success flag before
 * building the bean. getUrl and parseResponse can be replaced through PatchProxy when a patch
 * reports isSupported.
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
import com.mivaro.mobile.microshop.team.model.TeamStatusBean;

import java.util.List;

import org.json.JSONObject;

public class TeamLeaderInfoTask extends SuningJsonTask {
    /**
     * Static patch hook given to PatchProxy.proxy; nothing in this class sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object data) {

        // A null reply survives the cast and becomes a failure in parseResponse; any
        // non-JSONObject reply throws ClassCastException.
        return parseResponse((JSONObject) data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Returns null for network errors rather than a BasicNetResult, so callers receive no
        // result object on this path.
        return null;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11026, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "team/queryTeamLeaderInfo.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No name-value pairs are supplied.
        return null;
    }

    public SuningNetResult parseResponse(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11027, new Class[]{JSONObject.class}, SuningNetResult.class);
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
        // Success requires successFlg to equal "1" exactly. A missing flag reads as "" and fails
        // with whatever errorMsg holds, possibly "".
        if (!"1".equals(headObject.optString("successFlg"))) {
            return new BasicNetResult(false, headObject.optString("errorMsg"));
        }

        JSONObject body = data.optJSONObject("data");
        // body is null when "data" is absent or not an object, and it reaches the TeamStatusBean
        // constructor unchecked.
        TeamStatusBean teamStatusBean = new TeamStatusBean(body);
        return new BasicNetResult(true, teamStatusBean);
    }
}
